/*
 * Uses WebAndUpdateTest's helpers to open MainActivity on tab 4 and find a row of the Mine menu by
 * its title, then checks the rate row against the package manager and the share row against the
 * IWXAPI log tag.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.sylevia.markdrop.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Rating the app in a market and sharing it to WeChat, from the Mine menu. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndRateTest {

    @Test
    public void rateOpensMarketOrTellsTheUser() {
        TestSupport.login();
        MainActivity a = WebAndUpdateTest.main(4);
        View row = WebAndUpdateTest.row(a, "给个好评");
        row.performClick();
        // No installed activity handles a market: URI yet, so the click starts nothing and a toast
        // says so.
        assertNull(WebAndUpdateTest.next());
        assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast());

        ComponentName market = new ComponentName("market.app", "market.app.Details");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // Registering an activity with a VIEW filter for the market scheme and the default
        // category is enough for the same click to start the details intent for the app's package.
        pm.addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(market, filter);
        row.performClick();
        assertEquals("market://details?id=com.sylevia.markdrop", WebAndUpdateTest.next().getDataString());
    }

    @Test
    public void shareToChatAndToMoments() {
        View row = WebAndUpdateTest.row(WebAndUpdateTest.main(4), "分享好友");
        for (int scene = 0; scene < 2; scene++) {
            row.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The two share targets in the sheet are found by their Integer tags, 0 and 1; each
            // choice closes the sheet and logs its scene number.
            sheet.getWindow().getDecorView().findViewWithTag(scene).performClick();
            assertFalse(sheet.isShowing());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IWXAPI");
            assertEquals("share accepted: webpage to scene " + scene, logs.get(logs.size() - 1).msg);
        }
    }
}
