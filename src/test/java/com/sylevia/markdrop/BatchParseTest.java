/*
 * Tests the batch screen from start to finish with a logged-in user. The home batch button starts
 * MultiQsyFragmentActivity, and the screen is rebuilt from the captured intent. The test checks
 * the empty state and that link-free clipboard text survives a pause and resume. A refresh while
 * logged out must show the login dialog. The sample list then pages through 4, 8 and 10 items
 * until the all-loaded toast, and the tenth item's download must open VideoResultActivity with
 * that item's title and video URL.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.video.VideoResultActivity;
import com.sylevia.markdrop.entity.VideoParseBean;
import com.sylevia.markdrop.fragment.qsy.MultiQsyFragmentActivity;
import com.sylevia.markdrop.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the batch screen from the home page's batch button. */
@RunWith(RobolectricTestRunner.class)
public class BatchParseTest {

    @Test
    public void batchScreenPagesThroughAListAndDownloadsAnItem() {
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = main.findViewById(R.id.house_multi_download_videos);
        TestSupport.waitFor("batch button", () -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // started returns the intent the click launched, so the screen gets the same extras the
        // app would pass.
        ActivityController<MultiQsyFragmentActivity> screen = Robolectric.buildActivity(MultiQsyFragmentActivity.class,
                ParseVideoTest.started(MultiQsyFragmentActivity.class)).setup();
        MultiQsyFragmentActivity batch = screen.get();
        // nothing pasted: the refresh shows the empty state
        TestSupport.waitFor("empty state", () -> batch.findViewById(android.R.id.empty) != null
                && batch.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        // copied text without a link stays on the clipboard when the screen comes back
        ClipboardManager clip = (ClipboardManager) batch.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("", "晚上七点见"));
        // Pausing and resuming makes the screen run its clipboard check on return. The assertion
        // then shows the plain text was left as it was.
        screen.pause().resume();
        // Runs the tasks posted to the main looper, so any clipboard handling finishes before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晚上七点见", clip.getPrimaryClip().getItemAt(0).getText().toString());

        RecyclerView list = batch.mRecyclerView;
        SmartRefreshLayout refresh = batch.findViewById(R.id.refreshLayout);
        ((EditText) batch.findViewById(R.id.house_edit)).setText(ParseVideoTest.SAMPLES + "list.html");
        // logged out, a refresh asks for login and stops, so the next refresh goes through
        MMKVUtils.put("is_login", false);
        // This refresh is expected to stop at the login dialog, which is dismissed before logging
        // back in.
        refresh.autoRefresh();
        ParseVideoTest.dialog("请先登录，然后再进行操作。").dismiss();
        MMKVUtils.put("is_login", true);
        // autoRefresh returns true only when a refresh actually starts, which shows the logged-out
        // attempt has ended.
        assertTrue(refresh.autoRefresh());
        // The sample serves pages of 4, 4 and 2. After three loads the count is 10, and the fourth
        // load finds nothing more.
        TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, batch.findViewById(android.R.id.empty).getVisibility());
        refresh.autoLoadMore();
        TestSupport.waitFor("second page", () -> list.getAdapter().getItemCount() == 8);
        refresh.autoLoadMore();
        TestSupport.waitFor("last page", () -> list.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        TestSupport.waitFor("all loaded", () -> "数据全部加载完毕".equals(ShadowToast.getTextOfLatestToast()));

        // An explicit measure and layout with a 20000 px height gives all ten rows a view holder.
        // Otherwise position 9 could be off screen and null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View item = list.findViewHolderForAdapterPosition(9).itemView;
        // The text order follows the item's view tree as TestSupport.texts walks it, so layout
        // changes alter this string.
        assertEquals("[作品 10, 赞 , 12.5 K, 评 , 370, 转 , 90, 样例短视频, 下载]", TestSupport.texts(item).toString());
        item.findViewById(R.id.tv_download).performClick();
        // Reads the intent the download click started. Its bean must describe the tenth sample
        // item.
        VideoParseBean bean = (VideoParseBean) ParseVideoTest.started(VideoResultActivity.class).getSerializableExtra("videoParseBean");
        assertEquals("作品 10", bean.getTitle());
        assertEquals(ParseVideoTest.SAMPLES + "tiny.mp4", bean.getVideo_url());
    }
}
