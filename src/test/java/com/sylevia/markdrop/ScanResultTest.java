/*
 * Opens ScanResultActivity straight from an intent carrying a picture path, scanType and
 * idCardType, then checks which server path the upload hit, which rows appear and what the copy
 * button does. An interceptor added once to XHttpSDK records each request path in PATHS and waits
 * on HOLD, so a test that holds the lock keeps its request from going out. show() waits for the
 * loading dialog to close, and copied() clicks copy and reads the clipboard. TYPES drives one test
 * through the scan codes using one red 60×40 PNG.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sylevia.markdrop.activity.ScanResultActivity;
import com.xuexiang.xhttp2.XHttpSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The result screen for each scan type: endpoint, rows, what the copy button copies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
public class ScanResultTest {
    /**
     * Request paths seen by the interceptor; the first entry is an empty placeholder that marks
     * the interceptor as added, and the tests only read the last entry.
     */
    private static final List<String> PATHS = new ArrayList<>();
    /** Held by a test, it keeps the uploads waiting. */
    private static final ReentrantLock HOLD = new ReentrantLock();

    /**
     * code, endpoint, a row (S = what the server reads from the picture), what copy copies:
     * "*" the rows joined, "-" no copy button, else S/U per field (U = 未识别).
     */
    private static final String[] TYPES = {
            "QNSB Image/Advanced 图中约100%的像素接近红色 -", "DBSB Image/Landmark S -",
            "DWSB Image/AnimalDetect 未识别出动物 -", "ZWSB Image/PlantDetect 未识别出植物 -",
            "CPSB Image/DishDetect 未识别出菜品 -", "QCSB Image/CarDetect 未识别出车型 -",
            "PTSB Text/GeneralBasic 图片格式：PNG *", "JZSB Text/AccurateBasic 方向：横向 *",
            "WDSB Text/AccurateBasic 方向：横向 *", "SZSB Text/Numbers 2400 *",
            "SXWZ Text/Handwriting 尺寸：60×40 *", "PZFY Text/AccurateBasic 方向：横向 *",
            "SFZSB Text/Idcard 姓名：S SUUUUU", "SFZSB Text/IdcardSide 签发机关：S SUU",
            "YYZZ Text/BusinessLicense 名称：S UUUUUUUUUUS", "MPSB Text/BusinessCard 姓名：S UUUUUUUSUU",
            "YHK Text/Bankcard 银行名称：S US", "JSZ Text/DrivingLicense 姓名：S UUUUUUUUS",
            "CARPSB Text/LicensePlate S S", "HZSB Text/Passport 姓名：S UUUUSUUUUUU",
            "HKB Text/HouseholdRegister 姓名：S SUUUUUU"};

    /**
     * Writes the bitmap as a PNG at quality 100 into the cache directory, replacing any earlier
     * file with that name.
     */
    private static File picture(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Intent intent(String type, File file, boolean side) {
        TestSupport.server();
        synchronized (PATHS) {
            // The interceptor is added only while PATHS is empty, so it is added once for as long
            // as PATHS keeps its entries.
            if (PATHS.isEmpty()) {
                PATHS.add("");
                XHttpSDK.addInterceptor(chain -> {
                    // Lock then unlock returns at once unless a test holds HOLD; in that case the
                    // request thread waits here, before the path is recorded or the request is
                    // sent.
                    HOLD.lock();
                    HOLD.unlock();
                    PATHS.add(chain.request().url().encodedPath());
                    return chain.proceed(chain.request());
                });
            }
        }
        // idCardType is 1 only for the back side of the ID card and 0 otherwise.
        return new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class)
                .putExtra("path", file.getPath()).putExtra("scanType", type).putExtra("idCardType", side ? 1 : 0);
    }

    /** Opens the result screen for the picture and waits until the loading dialog has closed. */
    private static ScanResultActivity show(String type, File file, boolean side) {
        // The latest dialog at this point is the loading dialog opened during setup; once it
        // hides, one more idle runs what was posted along with the close.
        ScanResultActivity a = Robolectric.buildActivity(ScanResultActivity.class, intent(type, file, side)).setup().get();
        TestSupport.waitFor(type, () -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Besides returning the clipboard text, this checks the success toast, so it must only be
     * called when the copy button is shown.
     */
    private static String copied(ScanResultActivity a) {
        a.findViewById(R.id.copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager c = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        return c.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void everyScanTypeUsesItsEndpointRowsAndCopyText() throws Exception {
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = picture(red, "red.png");
        // S in a TYPES row stands for this text; for example "SFZSB Text/Idcard 姓名：S SUUUUU"
        // expects a row containing 姓名： followed by this text, and a copy of this text followed by
        // five 未识别, separated by spaces.
        String s = "PNG 60×40，主色红色";
        for (String row : TYPES) {
            // TYPES rows have no other spaces, so each splits into code, endpoint, row text and
            // copy rule.
            String[] t = row.split(" ");
            // Only the endpoint ending in Side, IdcardSide, is opened with the back side.
            ScanResultActivity a = show(t[0], file, t[1].endsWith("Side"));
            assertEquals(t[0], "/api/" + t[1], PATHS.get(PATHS.size() - 1));
            List<String> rows = TestSupport.texts(a.findViewById(R.id.list));
            // The rows are joined with | so a single contains() searches all of them at once.
            assertTrue(t[0] + " " + rows, String.join("|", rows).contains(t[2].replace("S", s)));
            View copy = a.findViewById(R.id.copy);
            // The copy button is hidden exactly when the rule is "-".
            assertEquals(t[0], t[3].equals("-"), copy.getVisibility() != View.VISIBLE);
            if (t[3].equals("*")) {
                assertEquals(t[0], String.join(" ", rows), copied(a));
            } else if (!t[3].equals("-")) {
                // Each S becomes the text plus a space and each U becomes 未识别 plus a space, then
                // the trailing space is trimmed; "US" gives "未识别 " followed by the text.
                assertEquals(t[0], t[3].replace("S", s + " ").replace("U", "未识别 ").trim(), copied(a));
            }
        }
    }

    @Test
    public void tableOffersItsXlsLink() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // A table scan shows one row, and its copy button turns into a download link.
        ScanResultActivity a = show("BGSB", picture(bitmap, "blue.png"), false);
        assertEquals("/api/Text/TableRecognition", PATHS.get(PATHS.size() - 1));
        assertEquals("[已生成的表格xls：]", TestSupport.texts(a.findViewById(R.id.list)).toString());
        assertEquals("点击下载", ((android.widget.TextView) a.findViewById(R.id.copy)).getText().toString());
        a.findViewById(R.id.copy).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith(".xls"));
        // The xls link is fetched with a plain OkHttpClient, so the file has to be served, and it
        // has to mention the blue of the picture.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(view.getDataString()).build()).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.body().string().contains("蓝色"));
        }
    }

    @Test
    public void qrCodePictureGivesItsText() throws Exception {
        String text = "http://127.0.0.1:18080/samples/video.html";
        // True cells in the BitMatrix are painted black and the rest white, one pixel per cell, so
        // the picture holds a readable QR code.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ScanResultActivity a = show("EWMSB", picture(bitmap, "qr.png"), false);
        assertEquals("/api/Text/Qrcode", PATHS.get(PATHS.size() - 1));
        // List.toString joins rows with ", ", so this expects a label row and a second row made of
        // one space followed by the encoded text.
        assertEquals("[二维码结果：,  " + text + "]", TestSupport.texts(a.findViewById(R.id.list)).toString());
        assertEquals(text, copied(a));
    }

    @Test
    public void leavingBeforeTheReplyClosesTheLoadingDialog() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        Intent intent = intent("PTSB", picture(bitmap, "wait.png"), false);
        // intent() runs before the lock so the interceptor is already added; holding HOLD then
        // keeps the upload waiting while the screen is open.
        HOLD.lock();
        try {
            ActivityController<ScanResultActivity> screen = Robolectric.buildActivity(ScanResultActivity.class, intent).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Destroying the screen before any reply must hide the loading dialog; unlock in
            // finally lets the held request go out.
            screen.pause().stop().destroy();
            assertFalse(loading.isShowing());
        } finally {
            HOLD.unlock();
        }
        SignInTest.settle(); // the late reply finds the screen gone
    }

    @Test
    public void failedRequestClosesTheLoadingDialog() throws Exception {
        // A text file under a picture's name makes the upload fail; the screen must still close
        // the dialog, show the refusal toast and list no rows.
        File notImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        java.nio.file.Files.write(notImage.toPath(), "not a picture".getBytes("UTF-8"));
        ScanResultActivity a = show("PTSB", notImage, false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传的不是可识别的图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestSupport.texts(a.findViewById(R.id.list)).size());
    }
}
