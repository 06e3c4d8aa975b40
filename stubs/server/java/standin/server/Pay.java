// Stand-in of the app's backend: membership orders with signed WeChat and Alipay pay parameters.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class Pay {
    private final StandInServer server;
    /** order number -> order (user openid, product, channel); nothing marks one paid. */
    public final Map<String, JsonObject> orders = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
    /** Generated at start; the public key verifies the Alipay order strings. */
    public final KeyPair alipayKeys;

    Pay(StandInServer server) throws GeneralSecurityException {
        this.server = server;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        // The key pair is made anew on each start, so the Alipay signature checks out only against
        // the public half of alipayKeys. This differs from Alipay's app pay, where the order
        // string is signed with the key pair the merchant has registered with Alipay.
        alipayKeys = g.generateKeyPair();
    }

    private JsonObject order(Accounts.User user, JsonObject body, String channel) {
        JsonElement id = body.get("product_id");
        JsonObject product = null;
        for (JsonElement e : server.data.getAsJsonArray("products")) {
            if (id != null && !id.isJsonNull() && e.getAsJsonObject().get("product_id").getAsString().equals(id.getAsString())) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            throw new Http.ApiError(400, "商品不存在");
        }
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Http.randomHex(4);
        JsonObject o = new JsonObject();
        o.addProperty("order_no", no);
        o.addProperty("openid", user.openid);
        o.addProperty("channel", channel);
        o.add("product", product.deepCopy());
        o.addProperty("remark", Http.str(body, "remark"));
        o.addProperty("device_id", Http.str(body, "device_id"));
        orders.put(no, o);
        return o;
    }

    /** /api/WechatPay/Index: prepay parameters signed as WeChat's APP pay signs them (MD5). */
    JsonObject wechat(Accounts.User user, JsonObject body) throws GeneralSecurityException {
        JsonObject order = order(user, body, "wechat");
        JsonObject s = server.settings();
        Map<String, String> p = new TreeMap<>();
        p.put("appid", Http.str(s, "wechat_app_id"));
        p.put("partnerid", Http.str(s, "wechat_mch_id"));
        // The prepay id is built from the local order number. In WeChat Pay's APP flow the prepay
        // id comes back from WeChat's unified order call, so WeChat itself does not know this id.
        p.put("prepayid", "wx" + order.get("order_no").getAsString());
        p.put("package", "Sign=WXPay");
        p.put("noncestr", Http.randomHex(16));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = Http.hex(MessageDigest.getInstance("MD5").digest(
                (join(p, false) + "&key=" + Http.str(s, "wechat_merchant_key")).getBytes(StandardCharsets.UTF_8)), true);
        JsonObject o = new JsonObject();
        o.addProperty("appId", p.get("appid"));
        o.addProperty("mchId", p.get("partnerid"));
        o.addProperty("prepay_id", p.get("prepayid"));
        o.addProperty("nonceStr", p.get("noncestr"));
        o.addProperty("timeStamp", Long.parseLong(p.get("timestamp")));
        o.addProperty("paySign", sign);
        return o;
    }

    /** /api/Alipay/Index: an app-pay order string signed with SHA256withRSA (RSA2). */
    JsonObject alipay(Accounts.User user, JsonObject body) throws GeneralSecurityException {
        JsonObject order = order(user, body, "alipay");
        JsonObject product = order.getAsJsonObject("product");
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.get("order_no").getAsString());
        biz.addProperty("total_amount", String.format("%.2f", product.get("price").getAsDouble()));
        biz.addProperty("subject", product.get("product_name").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", Http.str(server.settings(), "alipay_app_id"));
        p.put("method", "alipay.trade.app.pay");
        p.put("format", "JSON");
        p.put("charset", "utf-8");
        p.put("sign_type", "RSA2");
        p.put("version", "1.0");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.put("biz_content", Http.GSON.toJson(biz));
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(alipayKeys.getPrivate());
        sig.update(join(p, false).getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(sig.sign());
        Map<String, String> signed = new TreeMap<>();
        signed.put("sign", sign);
        JsonObject o = new JsonObject();
        o.addProperty("order_no", order.get("order_no").getAsString());
        o.addProperty("content", join(p, true) + "&" + join(signed, true));
        return o;
    }

    /** k=v pairs in key order joined by '&', values URL-encoded when asked. */
    static String join(Map<String, String> p, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            try {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
            } catch (UnsupportedEncodingException x) {
                throw new IllegalStateException(x);
            }
        }
        return sb.toString();
    }
}
