/*
 * Covers the steps before and at sign-in: the privacy dialog on first start, a start with a login
 * flag but no token, and WeChat login through LoginActivity and WXEntryActivity against the test
 * server. tap() clicks and then idles the main looper so posted work, including ButterKnife
 * turning clicks back on, runs before the next step. settle() waits until OkHttp has no running
 * calls and the main looper is idle. Sign-in state is read back from MMKV keys such as
 * xc_access_token, is_login and is_first.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.webview.WebviewActivity;
import com.sylevia.markdrop.entity.event.WXLoginGetTokenEvent;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.wxapi.WXEntryActivity;
import com.xuexiang.xhttp2.XHttpSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** First start's privacy dialog, the not-logged-in start, and WeChat sign-in through the server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A click as the user makes it; the clicks that follow wait for the main looper. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        // Clicks a button by its DialogInterface constant on the most recent AlertDialog, the
        // follow-up dialog raised by a previous click.
        tap(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button));
    }

    @Test
    public void privacyDialogAgreeStoresConsentDisagreeTwiceExits() {
        TestSupport.server();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Agreeing stores consent and lets the main screen stay open.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        assertTrue(MMKVUtils.getBoolean("key_agree_privacy", false));
        assertFalse(first.isFinishing());

        // Consent is reset to false so the next MainActivity shows the dialog again.
        MMKVUtils.put("key_agree_privacy", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Disagreeing opens a second dialog: its first negative click only returns, and the second
        // one finishes the activity without storing consent.
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        click(DialogInterface.BUTTON_NEGATIVE); // still disagree
        assertFalse(main.isFinishing());
        click(DialogInterface.BUTTON_NEGATIVE); // exit the app
        assertTrue(main.isFinishing());
        assertFalse(MMKVUtils.getBoolean("key_agree_privacy", false));
    }

    @Test
    public void notLoggedInHomeUserInfoFailsAndLoginOpens() {
        TestSupport.server();
        MMKVUtils.put("key_agree_privacy", true);
        MMKVUtils.put("is_login", true); // a stale flag; there is no token
        Robolectric.buildActivity(MainActivity.class).setup();
        // peekNextStartedActivity leaves the intent in the queue; once the user-info request
        // fails, LoginActivity must be started and is_login cleared.
        TestSupport.waitFor("the login screen", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(MMKVUtils.getBoolean("is_login", true));
    }

    @Test
    public void wechatLoginSavesSessionAndOpensMain() {
        TestSupport.server();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        assertEquals(View.GONE, login.findViewById(R.id.skip).getVisibility());
        // Until the agreement checkbox is ticked, login is refused with a toast and nothing is
        // started.
        tap(login.findViewById(R.id.login));
        assertEquals("请先同意用户协议及隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        for (int link : new int[]{R.id.xieyi, R.id.yinsi}) {
            // Both agreement links open WebviewActivity with a url naming the app in its app_name
            // query.
            tap(login.findViewById(link));
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("url").contains("?app_name=" + app.getString(R.string.app_name)));
        }

        tap(login.findViewById(R.id.checkbox));
        tap(login.findViewById(R.id.login));
        Intent wx = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // WXEntryActivity finishes as soon as it is built; its answer then makes the login screen
        // sign in, finish and start MainActivity.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get().isFinishing());
        TestSupport.waitFor("the main screen", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The saved token must belong to a server account named 本机微信用户, and the login time must be
        // written to the mmkv.default preferences file.
        String token = MMKVUtils.getString("xc_access_token", "");
        assertEquals("本机微信用户", TestSupport.server().accounts.byToken(token).nickname);
        assertTrue(MMKVUtils.getBoolean("is_login", false));
        assertFalse(MMKVUtils.getBoolean("is_first", true));
        assertTrue(app.getSharedPreferences("mmkv.default", 0).getLong("lastLoginTime", 0) > 0);
        screen.destroy(); // a closed login screen gets no more sign-in events
        assertFalse(EventBus.getDefault().isRegistered(login));

        // The same WeChat answer again: the code is used, so nothing is saved and no screen opens;
        // an empty code is refused too. Each refusal lets the next try through.
        MMKVUtils.put("xc_access_token", "");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The same WXEntryActivity intent carries the code that was already used, and the empty
        // code is sent as an event; settle() after each lets the refused requests finish.
        Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
        settle();
        EventBus.getDefault().post(new WXLoginGetTokenEvent(""));
        settle();
        assertEquals("", MMKVUtils.getString("xc_access_token", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A fresh tap yields a new intent and code, and that sign-in gets through to a token the
        // server knows.
        tap(again.findViewById(R.id.login));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TestSupport.waitFor("the main screen", () -> again.isFinishing());
        assertNotNull(TestSupport.server().accounts.byToken(MMKVUtils.getString("xc_access_token", "")));
    }

    /** Waits until the app's requests have answered and their callbacks have run. */
    static void settle() {
        // Both halves are needed: replies arrive on OkHttp's threads, and their callbacks run only
        // when the main looper is idled.
        TestSupport.waitFor("the replies", () -> XHttpSDK.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
