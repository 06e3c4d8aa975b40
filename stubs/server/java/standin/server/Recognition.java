// Stand-in of the app's backend: the recognition endpoints. No served package recognises text,
// animals or landmarks, so results describe what the uploaded image itself holds (format, size,
// colours, brightness); QR and bar codes are decoded for real with ZXing.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

class Recognition {
    private static final String[] NAMES = {"黑色", "白色", "灰色", "红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "粉色", "棕色"};
    private static final int[] PALETTE = {0x000000, 0xFFFFFF, 0x808080, 0xDC1E1E, 0xFF8C00, 0xF0DC28,
            0x28AA3C, 0x00BEBE, 0x285ADC, 0x8C3CB4, 0xFFA0BE, 0x8C5A28};

    private final StandInServer server;
    /** Generated sheets by id, served at /files/table/<id>.xls. */
    final Map<String, byte[]> tables = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

    Recognition(StandInServer server) {
        this.server = server;
    }

    /** What the stand-in reads from an image. */
    private static final class Look {
        BufferedImage img;
        String format;
        int w;
        int h;
        int avg;
        int brightness;
        /** palette index -> share of pixels, largest first. */
        final Map<Integer, Double> shares = new LinkedHashMap<>();

        String summary() {
            return format + " " + w + "×" + h + "，主色" + NAMES[shares.keySet().iterator().next()];
        }
    }

    /** name is the path after /api/, e.g. "Image/Advanced". */
    Object handle(String name, JsonObject body) {
        Look k = look(Http.str(body, "base64Str"));
        JsonObject o = new JsonObject();
        switch (name) {
            case "Image/Advanced":
                o.add("result", colours(k, "keyword", "图中"));
                return o;
            case "Image/AnimalDetect":
                o.add("result", colours(k, "name", "未识别出动物，图中"));
                return o;
            case "Image/PlantDetect":
                o.add("result", colours(k, "name", "未识别出植物，图中"));
                return o;
            case "Image/DishDetect":
                o.add("result", colours(k, "name", "未识别出菜品，图中"));
                return o;
            case "Image/CarDetect":
                o.add("result", colours(k, "name", "未识别出车型，图中"));
                return o;
            case "Image/Landmark":
                o.add("result", fields(k, false, "landmark"));
                return o;
            case "Text/GeneralBasic":
            case "Text/Handwriting":
                o.add("words_result", words(k, false));
                return o;
            case "Text/AccurateBasic":
                o.add("words_result", words(k, true));
                return o;
            case "Text/Numbers":
                JsonArray nums = new JsonArray();
                for (int n : new int[]{k.w, k.h, k.w * k.h, k.brightness}) {
                    nums.add(word("words", String.valueOf(n)));
                }
                o.add("words_result", nums);
                return o;
            case "Text/TableRecognition":
                o.add("result", table(k));
                return o;
            case "Text/Qrcode":
                o.add("codes_result", codes(k));
                return o;
            case "Text/Idcard":
                o.add("words_result", fields(k, false, "name", "sex", "nation", "birthday", "address", "idnumber"));
                return o;
            case "Text/IdcardSide":
                o.add("words_result", fields(k, false, "qfjg", "qfrq", "sxsj"));
                return o;
            case "Text/BusinessLicense":
                o.add("words_result", fields(k, false, "dwmc", "lx", "zczb", "shxydm", "fr", "zjbh", "zcxs", "clrq", "dz", "jyfw", "yxq"));
                return o;
            case "Text/BusinessCard":
                o.add("words_result", fields(k, false, "NAME", "TITLE", "TEL", "FAX", "ADDR", "COMPANY", "MOBILE", "URL", "EMAIL", "PC"));
                return o;
            case "Text/Bankcard":
                o.add("result", fields(k, false, "bank_name", "bank_card_number"));
                return o;
            case "Text/DrivingLicense":
                o.add("words_result", fields(k, false, "xm", "xb", "gj", "csrq", "zh", "zz", "cclzsj", "zjcx", "yxqx"));
                return o;
            case "Text/LicensePlate":
                JsonArray plates = new JsonArray();
                plates.add(fields(k, false, "number"));
                o.add("words_result", plates);
                return o;
            case "Text/Passport":
                o.add("words_result", fields(k, false, "xm", "xmpy", "xb", "sr", "csdd", "gjm", "hzhm", "hzqfdd", "qfrq", "qfjg", "yxqz"));
                return o;
            case "Text/HouseholdRegister":
                o.add("words_result", fields(k, true, "Name", "Sex", "Nation", "Birthday", "BirthAddress", "CardNo", "Relationship"));
                return o;
            default:
                throw new Http.ApiError(404, "接口不存在");
        }
    }

    private static Look look(String base64) {
        if (Http.isEmpty(base64)) {
            throw new Http.ApiError(400, "没有上传图片");
        }
        Look k = new Look();
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1));
            try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
                Iterator<ImageReader> it = ImageIO.getImageReaders(in);
                if (it.hasNext()) {
                    ImageReader r = it.next();
                    r.setInput(in);
                    k.format = r.getFormatName().toUpperCase();
                    k.img = r.read(0);
                    r.dispose();
                }
            }
        } catch (IOException | RuntimeException e) {
            k.img = null;
        }
        if (k.img == null) {
            throw new Http.ApiError(400, "上传的不是可识别的图片");
        }
        k.w = k.img.getWidth();
        k.h = k.img.getHeight();
        int step = Math.max(1, (int) Math.sqrt(k.w * (double) k.h / 40000));
        long r = 0, g = 0, b = 0, n = 0;
        int[] hist = new int[PALETTE.length];
        for (int y = 0; y < k.h; y += step) {
            for (int x = 0; x < k.w; x += step) {
                int p = k.img.getRGB(x, y);
                r += p >> 16 & 0xff;
                g += p >> 8 & 0xff;
                b += p & 0xff;
                n++;
                hist[nearest(p)]++;
            }
        }
        k.avg = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        k.brightness = (int) Math.round((0.299 * r + 0.587 * g + 0.114 * b) / n / 2.55);
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < hist.length; i++) {
            if (hist[i] > 0) {
                order.add(i);
            }
        }
        order.sort((x, y) -> hist[y] - hist[x]);
        for (int i : order) {
            k.shares.put(i, hist[i] / (double) n);
        }
        return k;
    }

    private static int nearest(int p) {
        int best = 0;
        long bestD = Long.MAX_VALUE;
        for (int i = 0; i < PALETTE.length; i++) {
            long dr = (p >> 16 & 0xff) - (PALETTE[i] >> 16 & 0xff);
            long dg = (p >> 8 & 0xff) - (PALETTE[i] >> 8 & 0xff);
            long db = (p & 0xff) - (PALETTE[i] & 0xff);
            long d = dr * dr + dg * dg + db * db;
            if (d < bestD) {
                bestD = d;
                best = i;
            }
        }
        return best;
    }

    private static String hex(int rgb) {
        return String.format("#%06X", rgb & 0xffffff);
    }

    private static String percent(double share) {
        return Math.round(share * 100) + "%";
    }

    /** One entry per colour covering at least 1% of the image, scored by its share. */
    private static JsonArray colours(Look k, String nameKey, String prefix) {
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Double> e : k.shares.entrySet()) {
            if (a.size() == 5 || (e.getValue() < 0.01 && a.size() > 0)) {
                break;
            }
            JsonObject o = new JsonObject();
            o.addProperty(nameKey, NAMES[e.getKey()]);
            o.addProperty("score", Math.round(e.getValue() * 10000) / 10000.0);
            o.addProperty("root", "颜色-" + NAMES[e.getKey()]);
            JsonObject baike = new JsonObject();
            baike.addProperty("description", prefix + "约" + percent(e.getValue()) + "的像素接近" + NAMES[e.getKey()]
                    + "（" + hex(PALETTE[e.getKey()]) + "）；" + k.summary() + "。");
            o.add("baike_info", baike);
            a.add(o);
        }
        return a;
    }

    private static JsonObject word(String key, String text) {
        JsonObject o = new JsonObject();
        o.addProperty(key, text);
        return o;
    }

    private static JsonArray words(Look k, boolean accurate) {
        List<String> lines = new ArrayList<>();
        lines.add("图片格式：" + k.format);
        lines.add("尺寸：" + k.w + "×" + k.h);
        lines.add("平均颜色：" + hex(k.avg));
        lines.add("平均亮度：" + k.brightness + "%");
        for (Map.Entry<Integer, Double> e : k.shares.entrySet()) {
            if (e.getValue() >= 0.05) {
                lines.add(NAMES[e.getKey()] + "：" + percent(e.getValue()));
            }
        }
        if (accurate) {
            lines.add("方向：" + (k.w > k.h ? "横向" : k.w < k.h ? "纵向" : "方形"));
            lines.add("像素数：" + (long) k.w * k.h);
        }
        JsonArray a = new JsonArray();
        for (String s : lines) {
            a.add(word("words", s));
        }
        return a;
    }

    /** A card's fields: the first holds what the image shows, the others are not recognised. */
    private static JsonObject fields(Look k, boolean wrapped, String... keys) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            String v = i == 0 ? k.summary() : "未识别";
            if (wrapped) {
                o.add(keys[i], word("words", v));
            } else {
                o.addProperty(keys[i], v);
            }
        }
        return o;
    }

    /** A 3x3 grid sheet of the image's region colours; result_data is its URL without ".xls". */
    private JsonObject table(Look k) {
        StringBuilder sb = new StringBuilder("\uFEFF区域\t左\t中\t右\n");
        String[] rows = {"上", "中", "下"};
        for (int row = 0; row < 3; row++) {
            sb.append(rows[row]);
            for (int col = 0; col < 3; col++) {
                long r = 0, g = 0, b = 0, n = 0;
                for (int y = row * k.h / 3; y < Math.max(row * k.h / 3 + 1, (row + 1) * k.h / 3); y++) {
                    for (int x = col * k.w / 3; x < Math.max(col * k.w / 3 + 1, (col + 1) * k.w / 3); x++) {
                        int p = k.img.getRGB(Math.min(x, k.w - 1), Math.min(y, k.h - 1));
                        r += p >> 16 & 0xff;
                        g += p >> 8 & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                int avg = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                sb.append('\t').append(NAMES[nearest(avg)]).append(' ').append(hex(avg));
            }
            sb.append('\n');
        }
        String id = Http.randomHex(8);
        tables.put(id, sb.toString().getBytes(StandardCharsets.UTF_8));
        return word("result_data", server.base + "/files/table/" + id);
    }

    private static JsonArray codes(Look k) {
        int[] px = k.img.getRGB(0, 0, k.w, k.h, null, 0, k.w);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(k.w, k.h, px)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] found;
        try {
            found = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints);
        } catch (NotFoundException e) {
            found = new Result[0];
        }
        JsonArray a = new JsonArray();
        for (Result r : found) {
            JsonObject o = new JsonObject();
            o.addProperty("type", r.getBarcodeFormat().toString());
            JsonArray text = new JsonArray();
            text.add(r.getText());
            o.add("text", text);
            a.add(o);
        }
        return a;
    }
}
