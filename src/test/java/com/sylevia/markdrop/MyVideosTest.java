/*
 * Covers the My Videos page, reached through the video tab of MainActivity, and the video detail
 * screen, using rows in the app's VideoParse database. record copies a sample video and cover into
 * the download paths VideoResultTest uses and inserts a row. item forces a layout so RecyclerView
 * holders exist, and titles reads every adapter position through it. The tests check newest-first
 * order, opening, sharing, single and multi delete including the files on disk, records made by
 * real parses with or without a cover, and the detail screen's fallback to the raw url when the
 * local file is gone.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.video.VideoDetailActivity;
import com.sylevia.markdrop.activity.video.VideoResultActivity;
import com.sylevia.markdrop.entity.dao.VideoParse;
import com.sylevia.markdrop.entity.dao.VideoParseDao;
import com.sylevia.markdrop.utils.DaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Jobs 5 and 6: my videos (pager index 2) and the video detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
    /**
     * Set by openMyVideos; item and titles read it, so each test opens the page before reading
     * rows.
     */
    private RecyclerView list;

    /** A downloaded video as the result screen keeps it: file, cover and row. */
    private static VideoParse record(String name) throws Exception {
        // Paths come from VideoResultTest.download so the files sit where a result screen would
        // put them; the parent is created first because Files.copy throws when the target
        // directory is missing, and also when the target file already exists.
        File video = VideoResultTest.download(name + ".mp4");
        File cover = VideoResultTest.download(name + ".jpg");
        video.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/samples/tiny.mp4").toPath(), video.toPath());
        Files.copy(new File("stubs/server/data/samples/cover.jpg").toPath(), cover.toPath());
        // The name doubles as the title the list shows; date and size are fixed display values.
        VideoParse r = VideoParse.builder().videoName(name).videoPath(video.getPath()).videoCover(cover.getPath())
                .videoSource("样例短视频").videoRawUrl(ParseVideoTest.SAMPLES + "tiny.mp4").videoDate("2024-05-01 10:00:00").videoSize("2.1KB").build();
        DaoUtils.instance().getVideoParseDao().insert(r);
        return r;
    }

    private void openMyVideos() {
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_video).performClick();
        list = main.findViewById(R.id.my_video_recyleview);
    }

    private View item(int position) {
        TestSupport.waitFor("layout", () -> true);
        // Lays the list out 20000 px tall so every row gets a bound view holder; otherwise
        // findViewHolderForAdapterPosition can return null for rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        // Iterates over adapter positions, not children, so rows beyond the visible ones are
        // included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) item(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    private static void confirm() {
        // Clicks the positive button of the newest dialog, the confirmation the row actions here
        // show.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void myVideosShowsSelectsDeletesPublishesAndOpensRecords() throws Exception {
        VideoParse a = record("A");
        VideoParse b = record("B");
        VideoParse c = record("C");
        VideoParse d = record("D");
        openMyVideos();
        // Records inserted A to D show newest first, so position 0 is D.
        assertEquals("[D, C, B, A]", titles().toString());

        item(0).performClick();
        Intent open = ParseVideoTest.started(VideoDetailActivity.class);
        assertEquals(d.getId().longValue(), open.getLongExtra("id", 0));
        assertEquals(d.getVideoPath(), open.getStringExtra("videoPath"));
        assertEquals(d.getVideoRawUrl(), open.getStringExtra("videoRawUrl"));

        // Sharing is checked only through the last DouYinOpenApi log line, which must end with the
        // video path in brackets.
        item(0).findViewById(R.id.tv_share).performClick();
        confirm();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DouYinOpenApi");
        assertTrue(logs.get(logs.size() - 1).msg.endsWith("videos [" + d.getVideoPath() + "]"));

        // Deleting one row removes it from the list and deletes both its video and cover files.
        item(0).findViewById(R.id.iv_del).performClick();
        confirm();
        assertEquals("[C, B, A]", titles().toString());
        assertFalse(new File(d.getVideoPath()).exists() || new File(d.getVideoCover()).exists());

        // In select mode the toggle shows its cancel label and the bottom bar and row checkboxes
        // appear; select all followed by a tap on row 0 (C) deselects C, so delete removes B and A
        // only, keeps C's files, and leaves select mode.
        TextView select = list.getRootView().findViewById(R.id.vodeo_select);
        TextView selectAll = list.getRootView().findViewById(R.id.video_buttom_select);
        select.performClick();
        assertEquals("取消选择", select.getText().toString());
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.video_buttom_lay).getVisibility());
        assertEquals(View.VISIBLE, item(2).findViewById(R.id.item_my_select).getVisibility());
        selectAll.performClick();
        assertEquals("取消全选", selectAll.getText().toString());
        item(0).performClick();
        list.getRootView().findViewById(R.id.video_buttom_delete).performClick();
        assertEquals("[C]", titles().toString());
        assertEquals(1, DaoUtils.instance().getVideoParseDao().count());
        assertTrue(new File(c.getVideoPath()).exists());
        assertFalse(new File(b.getVideoPath()).exists() || new File(a.getVideoCover()).exists());
        assertEquals("选择", select.getText().toString());
        assertEquals(View.GONE, list.getRootView().findViewById(R.id.video_buttom_lay).getVisibility());
    }

    /** Parses a sample share page twice through the home page and the result screen. */
    private static VideoParseDao parseTwice(String page, boolean withCover) {
        // Each round fills the home box with the sample page, taps the button and builds the
        // result screen from its intent; the wait holds until the count equals the round and the
        // newest record has a cover exactly when withCover is true.
        TestSupport.login();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoParseDao dao = DaoUtils.instance().getVideoParseDao();
        for (int n = 1; n <= 2; n++) {
            ((EditText) home.findViewById(R.id.house_edit)).setText(ParseVideoTest.SAMPLES + page);
            home.findViewById(R.id.btn_markDrop).performClick();
            Robolectric.buildActivity(VideoResultActivity.class, ParseVideoTest.started(VideoResultActivity.class)).setup();
            // Copy of n, since the lambda needs an effectively final value.
            int count = n;
            TestSupport.waitFor("record " + n, () -> dao.count() == count && (dao.loadAll().get(count - 1).getVideoCover() != null) == withCover);
        }
        return dao;
    }

    @Test
    public void twoParsesOfOneVideoKeepTheirOwnFilesWhenOneIsDeleted() {
        // Two parses of the same page must get distinct video and cover paths, so deleting one
        // record cannot remove the other's files.
        VideoParseDao dao = parseTwice("video.html", true);
        VideoParse first = dao.loadAll().get(0);
        VideoParse second = dao.loadAll().get(1);
        assertNotEquals(first.getVideoPath(), second.getVideoPath());
        assertNotEquals(first.getVideoCover(), second.getVideoCover());

        openMyVideos();
        // Row 0 is the newest, so this deletes the second parse.
        item(0).findViewById(R.id.iv_del).performClick();
        confirm();
        assertEquals(1, dao.count());
        assertFalse(new File(second.getVideoPath()).exists() || new File(second.getVideoCover()).exists());
        assertTrue(new File(first.getVideoPath()).exists() && new File(first.getVideoCover()).exists());
    }

    @Test
    public void recordsWithoutACoverDeleteByTheRowAndBySelectMode() {
        // Records without a cover must still delete, first by the row's delete button, then by
        // selecting the remaining row in select mode.
        VideoParseDao dao = parseTwice("nocover.html", false);
        List<VideoParse> records = dao.loadAll();
        openMyVideos();
        item(0).findViewById(R.id.iv_del).performClick();
        confirm();
        assertEquals(1, titles().size());
        list.getRootView().findViewById(R.id.vodeo_select).performClick();
        item(0).performClick();
        list.getRootView().findViewById(R.id.video_buttom_delete).performClick();
        assertEquals(0, dao.count());
        // With no records left, position 0 holds a view with no title, and both video files are
        // gone.
        assertNull(item(0).findViewById(R.id.tv_title));
        assertFalse(new File(records.get(0).getVideoPath()).exists() || new File(records.get(1).getVideoPath()).exists());
    }

    @Test
    public void videoDetailPlaysTheFileOrFetchesItAgain() throws Exception {
        VideoParse kept = record("kept");
        VideoParse gone = record("gone");
        // gone keeps its row but loses its file, so the detail screen must fall back to the raw
        // url.
        new File(gone.getVideoPath()).delete();
        openMyVideos();

        // Row 1 is the older record, kept: the player gets the local path and the shared actions
        // use it.
        item(1).performClick();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                ParseVideoTest.started(VideoDetailActivity.class)).setup().get();
        assertEquals(kept.getVideoPath(), ((StandardGSYVideoPlayer) detail.findViewById(R.id.video_player)).getUrl());
        VideoResultTest.actionsUse(detail, kept.getVideoPath());

        // Row 0 is gone: the player takes the raw url while the file is fetched again, and once
        // the progress view hides the new file must have the sample's length.
        item(0).performClick();
        detail = Robolectric.buildActivity(VideoDetailActivity.class,
                ParseVideoTest.started(VideoDetailActivity.class)).setup().get();
        assertEquals(gone.getVideoRawUrl(), ((StandardGSYVideoPlayer) detail.findViewById(R.id.video_player)).getUrl());
        View progress = detail.findViewById(R.id.progressView_circle_small);
        TestSupport.waitFor("download", () -> progress.getVisibility() == View.GONE);
        assertEquals(new File(kept.getVideoPath()).length(), new File(gone.getVideoPath()).length());
    }
}
