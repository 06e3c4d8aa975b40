/*
 * Exercises the home page's paste box and parse button against sample pages on the local server,
 * plus the clipboard prompt shown when MainActivity resumes. parse reuses one MainActivity per
 * test and presses the button. started and dialog are also used by other test classes: the first
 * pops recorded intents until one of a given class appears, the second waits for a showing
 * MaterialDialog and checks its message. Error cases are driven by the server's settings and by
 * the local login flag.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.activity.video.VideoResultActivity;
import com.sylevia.markdrop.entity.VideoParseBean;
import com.sylevia.markdrop.fragment.qsy.MultiQsyFragmentActivity;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.widget.InputContentDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the home page's paste box and 去水印 with its error paths, and the clipboard offer. */
@RunWith(RobolectricTestRunner.class)
public class ParseVideoTest {
    /**
     * Base url of the sample pages and media, shared with MyVideosTest; it must point where the
     * test server serves its samples.
     */
    static final String SAMPLES = "http://127.0.0.1:18080/samples/";
    private MainActivity main;

    /** The next started activity of that class (others started meanwhile are skipped). */
    static Intent started(Class<?> cls) {
        // Array so the lambda can hand out the intent it finds.
        Intent[] found = {null};
        TestSupport.waitFor(cls.getSimpleName(), () -> {
            // Each poll drains the queue: intents of other classes are discarded for good, and an
            // intent without a component is skipped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The shown MaterialDialog after the request (the loading dialog goes first). */
    static Dialog dialog(String content) {
        // Waits past the loading dialog, which is shown first, until the newest dialog is a
        // MaterialDialog that is showing.
        TestSupport.waitFor("dialog " + content, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(content, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    private void parse(String text) {
        // Built on first use, so later parses in the same test share one activity and its state.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((EditText) main.findViewById(R.id.house_edit)).setText(text);
        main.findViewById(R.id.btn_markDrop).performClick();
    }

    @Test
    public void pastedShareTextOpensTheResultScreen() {
        TestSupport.login();
        // An empty box gives a prompt toast and no dialog, so no request starts.
        parse("");
        assertEquals("请输入视频地址", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Share text with words around the link still parses: the result screen receives the bean
        // the server built from video.html.
        parse("看看这个视频 " + SAMPLES + "video.html 复制此链接打开");
        VideoParseBean bean = (VideoParseBean) started(VideoResultActivity.class).getSerializableExtra("videoParseBean");
        assertEquals(SAMPLES + "tiny.mp4", bean.getVideo_url());
        assertEquals("海边的日落 #旅行", bean.getTitle());
        assertEquals(SAMPLES + "cover.jpg", bean.getCover_url());
        assertEquals("样例短视频", bean.getSource());
    }

    @Test
    public void errorsShowLoginQuotaMembershipOrAddressDialogs() {
        TestSupport.login();
        // Login flag false with a valid token: the login dialog's confirm leads to LoginActivity.
        MMKVUtils.put("is_login", false);
        parse(SAMPLES + "video.html");
        Dialog login = dialog("请先登录，然后再进行操作。");
        login.findViewById(android.R.id.button1).performClick();
        started(LoginActivity.class);

        MMKVUtils.put("is_login", true);
        // vip.html gives the member-only dialog whose confirm opens the member centre with a
        // result extra; then zero free parses per day gives the quota dialog.
        parse(SAMPLES + "vip.html");
        dialog("该视频为会员专享，开通会员后即可解析").findViewById(android.R.id.button1).performClick();
        assertTrue(started(UserCenterActivity.class).hasExtra("result"));

        TestSupport.server().settings().addProperty("free_parses_per_day", 0);
        parse(SAMPLES + "video.html");
        dialog("今日免费次数已用完，开通会员可无限次去水印").findViewById(android.R.id.button1).performClick();
        started(UserCenterActivity.class);

        // Restored to 1000 so the last case, a page without a video, reaches the address error
        // instead of the quota dialog.
        TestSupport.server().settings().addProperty("free_parses_per_day", 1000);
        parse(SAMPLES + "novideo.html");
        dialog("视频地址错误，请重新输入");
    }

    @Test
    public void clipboardLinkIsOfferedOnReturningToTheMainScreen() {
        TestSupport.login();
        // Keeps the controller so the test can pause and resume the activity, which is when the
        // clipboard is read.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = "复制打开 " + SAMPLES + "video.html";
        View batch = main.findViewById(R.id.house_multi_download_videos);
        TestSupport.waitFor("batch button", () -> batch.getVisibility() == View.VISIBLE);
        // Two rounds with the same link: each time the dialog must show the link as plain text and
        // the clipboard must be emptied; round 0 closes the dialog and sends the text to the batch
        // screen, round 1 parses straight from the dialog.
        for (int round = 0; round < 2; round++) {
            clip.setPrimaryClip(ClipData.newPlainText("", text));
            c.pause().resume();
            TestSupport.waitFor("paste dialog", () -> ShadowDialog.getLatestDialog() instanceof InputContentDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            InputContentDialog d = (InputContentDialog) ShadowDialog.getLatestDialog();
            assertEquals(text, ((TextView) d.getEditText()).getText().toString());
            assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) d.getEditText()).getInputType() & InputType.TYPE_MASK_CLASS);
            // Emptying the clipboard once it is offered keeps the next resume from offering the
            // same link again.
            assertEquals("", clip.getPrimaryClip().getItemAt(0).getText().toString());
            if (round == 0) {
                d.findViewById(R.id.txt_close).performClick();
                assertFalse(d.isShowing());
                batch.performClick();
                assertEquals(text, started(MultiQsyFragmentActivity.class).getStringExtra("videourl"));
            } else {
                d.findViewById(R.id.markDrop).performClick();
                assertEquals(SAMPLES + "tiny.mp4", ((VideoParseBean) started(VideoResultActivity.class)
                        .getSerializableExtra("videoParseBean")).getVideo_url());
            }
        }
        // copied text without a link stays on the clipboard
        clip.setPrimaryClip(ClipData.newPlainText("", "晚上七点见"));
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚上七点见", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
