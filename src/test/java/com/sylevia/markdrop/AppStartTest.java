/*
 * Starts MainActivity with privacy consent stored and checks that one view of each of the five
 * pages exists. Three tab clicks must move the ViewPager to pages 4, 2 and 0. The window is then
 * drawn into a PNG under target for inspection, and NATIVE graphics mode makes that drawing
 * produce real pixels.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the main screen with its five pages and the tab bar. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void mainScreenShowsFivePagesAndTabsSwitchThem() throws Exception {
        // The server is started before the activity is built so its startup requests get answers.
        // Its return value is not needed here.
        TestSupport.server();
        // Stored before buildActivity so the value is already in place when the activity first
        // reads its settings.
        MMKVUtils.put("key_agree_privacy", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner is filled asynchronously, so waitFor polls until it exists before the page
        // checks run.
        TestSupport.waitFor("the home banner", () -> activity.findViewById(R.id.banner) != null);
        // one view of each page: home, recognition, my videos, materials, mine
        for (int id : new int[]{R.id.btn_markDrop, R.id.list, R.id.my_video_recyleview, R.id.fl_container, R.id.menuView}) {
            assertNotNull(activity.findViewById(id));
        }
        activity.findViewById(R.id.tab_mine).performClick();
        assertEquals(4, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.tab_video).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.tab_house).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());

        View decor = activity.getWindow().getDecorView();
        System.out.println("MAIN SCREEN SHOWS: " + TestSupport.texts(decor));
        // Uses the decor size from the layout done by setup. createBitmap throws if either side is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A path relative to the working directory. The target folder must already exist, or
        // FileOutputStream throws.
        File out = new File("target", "screenshot-main.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // compress returns false on failure. PNG is lossless, so the quality of 100 has no
            // effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }
}
