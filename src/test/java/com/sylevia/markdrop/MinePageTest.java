/*
 * Checks the Mine tab of MainActivity against the test server: the header for a member, a
 * non-member and a logged-out user, the menu rows built from the server's my_menus list, and the
 * settings fragment one of those rows opens. start builds MainActivity and waits until the menu
 * has rows. row finds a row by matching a code inside its server url, and started pops the next
 * recorded intent so a test can check which screen a tap opened. Tests call started once before
 * tapping to drain intents left over from startup.
 */
package com.sylevia.markdrop;

import static com.sylevia.markdrop.SignInTest.settle;
import static com.sylevia.markdrop.SignInTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.activity.webview.WebviewActivity;
import com.sylevia.markdrop.core.webview.AgentWebActivity;
import com.sylevia.markdrop.entity.dao.VideoParse;
import com.sylevia.markdrop.fragment.SettingsFragment;
import com.sylevia.markdrop.fragment.mine.MineFragment;
import com.sylevia.markdrop.fragment.qsy.JiaoChengFragment;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.DaoUtils;
import com.sylevia.markdrop.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Accounts;

/** The Mine page: the user's header, the server's menu rows, and the settings page they open. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    /**
     * Application whose shadow records the activity starts the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu comes from the server asynchronously, so the wait holds until the view exists
        // and has at least one row; settle then lets remaining posted work finish.
        TestSupport.waitFor("the menu", () -> main.findViewById(R.id.menuView) != null
                && ((ViewGroup) main.findViewById(R.id.menuView)).getChildCount() > 0);
        settle();
        return main;
    }

    /**
     * Pops one recorded start and gives its class name, or null when nothing was started; each
     * call discards the intent it reads.
     */
    private String started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The Mine menu row whose server url holds the code. */
    private static View row(MainActivity main, String code) {
        // Maps the code to a title through the server's data, because rows show only their title;
        // if several urls contain the code the last one wins, and if none does the title stays
        // null and the search below throws.
        String title = null;
        for (JsonElement m : TestSupport.server().data.getAsJsonArray("my_menus")) {
            if (((JsonObject) m).get("url").getAsString().contains(code)) title = ((JsonObject) m).get("title").getAsString();
        }
        ViewGroup menu = main.findViewById(R.id.menuView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i).findViewById(R.id.menu_item);
            // Compares the android text1 label inside each row's menu_item.
            if (((TextView) item.findViewById(android.R.id.text1)).getText().toString().equals(title)) return item;
        }
        throw new AssertionError(code);
    }

    private void showMine(MainActivity main) {
        // Switching away and back to the Mine tab is how the tests get the header to refresh after
        // they change the account on the server.
        tap(main.findViewById(R.id.tab_house));
        tap(main.findViewById(R.id.tab_mine));
        settle();
    }

    @Test
    public void headerShowsUserAndMembershipOrLoggedOut() {
        // Edits the server-side account directly, so the header's next refresh shows the new
        // nickname and membership.
        Accounts.User user = TestSupport.server().accounts.byToken(TestSupport.login());
        user.nickname = "小明";
        MainActivity main = start();
        View mine = HomeListsTest.page(main, MineFragment.class);
        showMine(main);
        assertEquals("小明", ((TextView) mine.findViewById(R.id.name)).getText().toString());
        assertEquals("今日剩余免费次数：1000", ((TextView) mine.findViewById(R.id.tips)).getText().toString());
        assertEquals("开通会员", ((TextView) mine.findViewById(R.id.btn_text)).getText().toString());
        // Clears intents from startup so the next started call sees the tap's.
        started();
        tap(mine.findViewById(R.id.btn_text));
        assertEquals(UserCenterActivity.class.getName(), started());

        // Setting is_vip on the server turns the button into the renewal label and is also stored
        // in MMKV; it is reset so later checks see a non-member.
        user.is_vip = 1;
        showMine(main);
        assertEquals("续  费", ((TextView) mine.findViewById(R.id.btn_text)).getText().toString());
        assertEquals(1, MMKVUtils.getInt("is_vip", 0));
        user.is_vip = 0;

        // Clearing only the local login flag is enough for the header to show the logged-out state
        // with no member button, and tapping the avatar then opens login.
        MMKVUtils.put("is_login", false);
        showMine(main);
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.btn_text).getVisibility());
        tap(mine.findViewById(R.id.head_img));
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void menuRowsOpenTheirPages() {
        TestSupport.login();
        MainActivity main = start();
        started();
        // Each code picks one server menu row: SBJL switches the pager to index 2, LXKF opens the
        // customer-service web page, an /html/ url opens the in-app web view with the server base
        // prepended, and SZ adds the settings fragment.
        tap(row(main, "SBJL"));
        assertEquals(2, main.viewPager.getCurrentItem());

        tap(row(main, "LXKF"));
        Intent kf = shadowOf(app).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), kf.getComponent().getClassName());
        assertEquals(app.getString(R.string.kf_url), kf.getStringExtra("com.xuexiang.xuidemo.base.webview.key_url"));

        tap(row(main, "/html/"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestSupport.server().base + "/html/about.html", web.getStringExtra("url"));
        assertEquals("关于我们", web.getStringExtra("title"));

        tap(row(main, "SZ"));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName()));
    }

    @Test
    public void logOutKeepsRecordsCloseAccountDeletesThem() {
        // Runs the same flow for the two exit rows; both clear the login flag and token and return
        // to login, but only ZXZH sets is_first and deletes saved video records, which the
        // inserted VideoParse lets the test see.
        for (String code : new String[]{"TCDL", "ZXZH"}) {
            TestSupport.login();
            DaoUtils.instance().getVideoParseDao().insert(new VideoParse());
            MainActivity main = start();
            started();
            tap(row(main, code));
            // button1 is the confirm button of the dialog the row shows.
            tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
            assertTrue(main.isFinishing());
            assertEquals(LoginActivity.class.getName(), started());
            assertFalse(MMKVUtils.getBoolean("is_login", true));
            assertEquals("", MMKVUtils.getString("xc_access_token", null));
            assertEquals(code.equals("ZXZH"), MMKVUtils.getBoolean("is_first", false));
            assertEquals(code.equals("ZXZH") ? 0 : 1, DaoUtils.instance().getVideoParseDao().count());
        }
    }

    @Test
    public void settingsRowsReuseTheAppsActions() {
        TestSupport.login();
        MainActivity main = start();
        tap(row(main, "SZ"));
        View settings = main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName()).getView();
        started();
        tap(settings.findViewById(R.id.menu_common));
        tap(settings.findViewById(R.id.menu_push));
        assertEquals(null, started());
        tap(settings.findViewById(R.id.menu_privacy));
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("url").startsWith(app.getString(R.string.ys_url) + "?app_name="));
        tap(settings.findViewById(R.id.menu_helper));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(JiaoChengFragment.class.getName()));

        // Logging out from settings finishes main, so a fresh login and MainActivity are needed
        // before checking change-account, which goes to login with the token cleared and no
        // confirm dialog.
        tap(settings.findViewById(R.id.menu_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started());
        assertFalse(MMKVUtils.getBoolean("is_login", true));

        TestSupport.login();
        main = start();
        tap(row(main, "SZ"));
        tap(main.findViewById(R.id.menu_change_account));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started());
        assertEquals("", MMKVUtils.getString("xc_access_token", null));
    }
}
