/*
 * Tests the in-app web pages and the update check, each starting from MainActivity. main builds
 * the home screen on a chosen pager tab: 0 is home, 3 is materials and 4 is Mine. row waits for
 * the Mine menu to fill and finds a row by its title. web and url locate the newest WebView in a
 * view tree and read the last URL loaded into it. next takes the next activity started in the app.
 * The update test edits the server's shared JSON data and restores it in a finally block.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.webview.WebviewActivity;
import com.sylevia.markdrop.fragment.qsy.MaterialFragment;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Web pages and the update check, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WebAndUpdateTest {

    static MainActivity main(int tab) {
        TestSupport.server();
        MMKVUtils.put("key_agree_privacy", true);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // viewPager is read directly from the activity so the test can jump to a tab without
        // clicking it.
        a.viewPager.setCurrentItem(tab);
        return a;
    }

    /** The Mine menu's row with that title, once the menu has come. */
    static View row(Activity a, String title) {
        LinearLayout menu = a.findViewById(R.id.menuView);
        // The menu fills asynchronously, so the test waits until it has at least one child.
        TestSupport.waitFor("the Mine menu", () -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View r = menu.getChildAt(i).findViewById(R.id.menu_item);
            // contentEquals compares the title with the row's CharSequence text. If no row
            // matches, an AssertionError carrying the title is thrown.
            if (title.contentEquals(((TextView) r.findViewById(android.R.id.text1)).getText())) return r;
        }
        throw new AssertionError(title);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last web view added under v. */
    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        // The search is depth first and walks children from last to first, so the most recently
        // added WebView wins. This matters when a page reload adds a fresh one. For a view that is
        // not a ViewGroup, i starts at -1 and the loop is skipped.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    static String url(View v) {
        // The shadow records the URL passed to the last load call, with its query string.
        return shadowOf(web(v)).getLastLoadedUrl();
    }

    static WebviewActivity webview(Intent i) {
        // The intent must target WebviewActivity before the test builds that screen from it.
        assertEquals(WebviewActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(WebviewActivity.class, i).setup().get();
    }

    static String dialogTexts() {
        // TestSupport.texts collects the texts under the newest dialog. Turning them into one
        // string lets a single contains call search all of them.
        return TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void mineWebRowShowsTitledPageWithTokenAndBridge() {
        String token = TestSupport.login();
        row(main(4), "关于我们").performClick();
        Intent i = next();
        WebviewActivity w = webview(i);
        View root = w.getWindow().getDecorView();
        // The page gets the token returned by login appended as its query.
        assertEquals(TestSupport.server().base + "/html/about.html?token=" + token, url(root));
        assertTrue(TestSupport.texts(root).contains("关于我们"));
        // The page is given a JavaScript bridge under the name "ztfunc".
        assertNotNull(shadowOf(web(root)).getJavascriptInterface("ztfunc"));
        // the title bar's back goes one page back
        for (String page : new String[]{"a", "b", "c"}) {
            shadowOf(web(root)).pushEntryToHistory(TestSupport.server().base + "/html/" + page + ".html");
        }
        // With a, b and c in the history, back goes to b while the screen stays open.
        root.findViewById(android.R.id.home).performClick();
        assertEquals(TestSupport.server().base + "/html/b.html", web(root).getUrl());
        assertFalse(w.isFinishing());
        // a caller may ask for the page without the token
        assertEquals(TestSupport.server().base + "/html/about.html",
                url(webview(i.putExtra("token", false)).getWindow().getDecorView()));
    }

    @Test
    public void agreementOpensFromLogin() {
        main(0); // signed out: the home page's user info fails and the login screen opens
        Intent[] i = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. next() removes an intent
        // when it returns it, so this value must be kept.
        TestSupport.waitFor("the login screen", () -> (i[0] = next()) != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i[0]).setup().get();
        login.findViewById(R.id.xieyi).performClick();
        View root = webview(next()).getWindow().getDecorView();
        String url = url(root);
        assertTrue(url, url.startsWith(TestSupport.server().base + "/html/xy.html?app_name="));
        // Signed out, the agreement URL ends with the app version code and an empty token.
        assertTrue(url, url.endsWith("&app_version_code=20220217&token="));
        assertTrue(TestSupport.texts(root).contains("用户协议"));
    }

    @Test
    public void homeHelpIconShowsTutorialAndBackLeaves() {
        MainActivity a = main(0);
        a.findViewById(R.id.radiusImageView).performClick();
        // Idling the main looper lets the fragment transaction commit before the test looks the
        // fragment up by its class-name tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = a.getSupportFragmentManager().findFragmentByTag(
                "com.sylevia.markdrop.fragment.qsy.JiaoChengFragment").getView();
        // The tutorial loads from a fixed host, not from the test server's base URL.
        assertEquals("http://static.vendor.example/html/qsy_help.html", url(page));
        assertTrue(TestSupport.texts(page).contains("使用教程"));
        page.findViewById(R.id.btn_back).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Back removes the tutorial fragment once the looper runs again.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(
                "com.sylevia.markdrop.fragment.qsy.JiaoChengFragment"));
    }

    @Test
    public void materialsPageAndItsBridgeLoggedInAndOut() throws Exception {
        String token = TestSupport.login();
        MainActivity a = main(0);
        a.findViewById(R.id.tab_material).performClick();
        // The materials tab is pager item 3; its page carries the signed-in token.
        assertEquals(3, a.viewPager.getCurrentItem());
        View box = a.findViewById(R.id.fl_container);
        String page = "https://app.vendor.example/VideoResource/Index?token=" + token;
        assertEquals(page, url(box));
        MaterialFragment.AndroidInterface bridge =
                (MaterialFragment.AndroidInterface) shadowOf(web(box)).getJavascriptInterface("Android");

        // the page calls the bridge on its own thread; dialogs and the fresh page come on the UI thread
        fromPage(bridge, "buy");
        assertTrue(dialogTexts(), dialogTexts().contains("会员专享资源"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("com.sylevia.markdrop.activity.mine.UserCenterActivity", next().getComponent().getClassName());
        MMKVUtils.put("is_vip", 1); // members get no prompt
        Dialog shown = ShadowDialog.getLatestDialog();
        // This call runs directly on the test thread. With is_vip set to 1, no new dialog appears,
        // so the newest dialog is still the same instance.
        bridge.callAndroid("buy");
        assertSame(shown, ShadowDialog.getLatestDialog());

        WebView before = web(box);
        fromPage(bridge, "goToLogin");
        // When signed in, goToLogin reloads the page with a new WebView. The test waits until
        // web(box) returns a different instance and then checks that the URL is unchanged.
        TestSupport.waitFor("the page loaded again", () -> web(box) != before);
        assertEquals(page, url(box));

        MMKVUtils.put("is_login", false);
        // Once is_login is false, goToLogin prompts with a "去登录" dialog, whose positive button
        // opens LoginActivity.
        fromPage(bridge, "goToLogin");
        assertTrue(dialogTexts(), dialogTexts().contains("去登录"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private static void fromPage(MaterialFragment.AndroidInterface bridge, String command) throws Exception {
        // The bridge is called on its own thread, as the page would call it. join waits for that
        // call, and idling the main looper runs the UI work it posted.
        Thread t = new Thread(() -> bridge.callAndroid(command));
        t.start();
        t.join();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void checkUpdateNewerSameAndFailing() {
        View row = row(main(4), "检查更新");
        JsonObject data = TestSupport.server().data;
        JsonElement update = data.get("update");
        try {
            // A VersionCode of 2 counts as newer and gives the upgrade dialog; 1 counts as current
            // and gives the latest-version toast.
            update.getAsJsonObject().addProperty("VersionCode", 2);
            row.performClick();
            TestSupport.waitFor("the new version's dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("是否升级到1.0.0版本？", shadowOf(dialog).getTitle().toString());
            dialog.dismiss();

            update.getAsJsonObject().addProperty("VersionCode", 1);
            row.performClick();
            TestSupport.waitFor("the latest-version note", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

            // With no "update" entry the check fails; the earlier dialog was dismissed, so the
            // newest alert dialog is not showing.
            data.remove("update"); // the server fails to give the update info
            row.performClick();
            TestSupport.waitFor("the failure note", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("版本更新失败"));
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            // The server data is shared with other tests, so the entry is reset to VersionCode 1
            // and added back even when an assert fails.
            update.getAsJsonObject().addProperty("VersionCode", 1);
            data.add("update", update);
        }
    }
}
