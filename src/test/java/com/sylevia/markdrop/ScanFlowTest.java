/*
 * Drives the scan tab of MainActivity under Robolectric: open() starts the main screen with
 * privacy consent stored and switches to the scan tab, tap() finds a menu item by its visible
 * title and clicks the item view its RecyclerView binds, and next() takes intents off the
 * application's started-activity queue until one for the wanted class comes up. The tests chain
 * these so a menu tap leads to CameraActivity, then PictureCropActivity, then ScanResultActivity,
 * each built from the intent the screen before it started. The first test edits the server's menu
 * data and free-parse setting and puts both back in finally, because TestSupport keeps one server
 * for the tests that follow.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.cameraview.CameraView;
import com.google.gson.JsonObject;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.ScanResultActivity;
import com.sylevia.markdrop.activity.camera.CameraActivity;
import com.sylevia.markdrop.activity.camera.PictureCropActivity;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The recognition page: a menu item's checks, then camera or gallery, crop and the result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
public class ScanFlowTest {

    /**
     * The server is started before the activity so requests made during setup have something to
     * answer them, and consent is stored so the privacy dialog from SignInTest does not open over
     * the tabs.
     */
    private static MainActivity open() {
        TestSupport.server();
        MMKVUtils.put("key_agree_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_scan).performClick();
        return main;
    }

    /** Taps the menu item with this title. */
    private static void tap(Activity main, String title) {
        // The one-slot array lets the lambda given to waitFor hand back the view it found; waitFor
        // keeps idling the main looper, so the menu can appear after callbacks have run.
        View[] v = new View[1];
        TestSupport.waitFor(title, () -> (v[0] = find(main.getWindow().getDecorView(), title)) != null);
        while (!(v[0].getParent() instanceof RecyclerView)) v[0] = (View) v[0].getParent();
        // The walk up stops at the direct child of a RecyclerView, which is the item view the
        // adapter bound, and that view is clicked rather than the TextView inside it.
        v[0].performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the title exactly,
     * children in index order, or null when no TextView under v matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The next started activity of this class (others started meanwhile are skipped). */
    static Intent next(Class<?> c) {
        // getNextStartedActivity removes each intent it returns, so intents for other classes are
        // consumed and dropped; the loop ends only on a matching class name or at waitFor's 10
        // second limit.
        Intent[] i = new Intent[1];
        TestSupport.waitFor(c.getSimpleName(), () -> (i[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null && i[0].getComponent().getClassName().equals(c.getName()));
        return i[0];
    }

    @Test
    public void itemAsksLoginThenOpensCameraWhileFreeUseLasts() {
        // Takes the entry at group 2, item 5 of the server's home_menus and gives it url CPSB; the
        // finally block writes back CARPSB.
        JsonObject plate = TestSupport.server().data.getAsJsonArray("home_menus").get(2).getAsJsonObject()
                .getAsJsonArray("data").get(5).getAsJsonObject();
        plate.addProperty("url", "CPSB");
        try {
            MainActivity main = open();
            // Not logged in yet, so this tap opens a dialog offering login instead of the camera.
            tap(main, "车牌识别");
            // a menu row bound again, as when it is recycled, keeps one spacing for its grid
            View row = find(main.getWindow().getDecorView(), "车牌识别");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            // grid is the inner RecyclerView holding the item; the loop then climbs from grid to
            // the outer list's item view for that menu group.
            RecyclerView grid = (RecyclerView) row.getParent();
            for (row = grid; !(row.getParent() instanceof RecyclerView); ) row = (View) row.getParent();
            RecyclerView outer = (RecyclerView) row.getParent();
            RecyclerView.ViewHolder holder = outer.getChildViewHolder(row);
            // Binding the outer holder again at its own position repeats what recycling does; the
            // assert checks that the second bind leaves the grid with one ItemDecoration, not two.
            outer.getAdapter().bindViewHolder(holder, holder.getAdapterPosition());
            assertEquals(1, grid.getItemDecorationCount());
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(TestSupport.texts(d.getWindow().getDecorView()).contains("去登录"));
            // button1 is the dialog's positive button, which should start LoginActivity.
            d.findViewById(android.R.id.button1).performClick();
            next(LoginActivity.class);

            // login() signs in directly against the server and stores the token, so the next tap
            // gets past the login check.
            TestSupport.login();
            tap(main, "车牌识别");
            // a title with 车牌识别 opens the camera with CARPSB whatever the item's url
            assertEquals("CARPSB", next(CameraActivity.class).getStringExtra("type"));

            // With zero free parses a day, this tap gives a toast plus a dialog offering
            // membership; the wait compares against d so the earlier login dialog cannot satisfy
            // it.
            TestSupport.server().settings().addProperty("free_parses_per_day", 0);
            tap(main, "普通识别");
            TestSupport.waitFor("buy dialog", () -> ShadowDialog.getLatestDialog() != d
                    && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("购买会员"));
            assertEquals("今日免费次数已用完，开通会员可无限次去水印", ShadowToast.getTextOfLatestToast());
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            next(UserCenterActivity.class);
        } finally {
            plate.addProperty("url", "CARPSB");
            TestSupport.server().settings().addProperty("free_parses_per_day", 1000);
        }
    }

    /** Crops and submits; returns the result screen once its rows are there. */
    private static ScanResultActivity cropAndSubmit(String path) {
        // path is null for a camera photo, whose file name the test does not know, so the check is
        // skipped then.
        Intent crop = next(PictureCropActivity.class);
        if (path != null) assertEquals(path, crop.getStringExtra("path"));
        // Robolectric records a started intent without creating the activity, so the crop screen
        // is built here from that intent.
        PictureCropActivity pc = Robolectric.buildActivity(PictureCropActivity.class, crop).setup().get();
        pc.findViewById(R.id.iv_submit).performClick();
        assertTrue(pc.isFinishing());
        Intent result = next(ScanResultActivity.class);
        // PTSB is the type the 普通识别 item uses; the wait below lasts until the upload reply has
        // filled both the list rows and the picture.
        assertEquals("PTSB", result.getStringExtra("scanType"));
        ScanResultActivity sr = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        RecyclerView list = sr.findViewById(R.id.list);
        TestSupport.waitFor("rows", () -> list.getChildCount() > 0
                && ((ImageView) sr.findViewById(R.id.img)).getDrawable() != null);
        return sr;
    }

    private static CameraActivity camera() {
        // Logging in first means the 普通识别 tap goes straight to the camera instead of a login
        // dialog.
        TestSupport.login();
        tap(open(), "普通识别");
        return Robolectric.buildActivity(CameraActivity.class, next(CameraActivity.class)).setup().get();
    }

    @Test
    public void cameraFlashCloseAndPhotoToResult() {
        CameraActivity cam = camera();
        CameraView view = cam.findViewById(R.id.camera_view);
        // Each click on the flash button moves to the next mode; from the starting mode, three
        // clicks give OFF, ON and AUTO in that order.
        int[] cycle = {CameraView.FLASH_OFF, CameraView.FLASH_ON, CameraView.FLASH_AUTO};
        for (int flash : cycle) {
            cam.findViewById(R.id.iv_flash_light).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // butterknife lets the next click through
            assertEquals(flash, view.getFlash());
        }
        cam.findViewById(R.id.iv_take_photo).performClick();
        // A photo's path is unknown here, so null is passed; the rows then report the camera's
        // JPEG output.
        ScanResultActivity sr = cropAndSubmit(null);
        assertTrue(TestSupport.texts(sr.findViewById(R.id.list)).contains("图片格式：JPEG"));
        cam.findViewById(R.id.iv_camera_close).performClick();
        assertTrue(cam.isFinishing());
    }

    @Test
    public void galleryPictureToResult() throws Exception {
        CameraActivity cam = camera();
        cam.findViewById(R.id.iv_picture_select).performClick();
        // The picker is started for a result with ACTION_GET_CONTENT; the test answers it with a
        // file Uri of a red 60 by 40 PNG.
        Intent pick = shadowOf(cam).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cam).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The crop screen has to receive that file's path, and the result rows report 尺寸：60×40
        // from the picture's size.
        ScanResultActivity sr = cropAndSubmit(file.getPath());
        assertTrue(TestSupport.texts(sr.findViewById(R.id.list)).contains("尺寸：60×40"));
    }
}
