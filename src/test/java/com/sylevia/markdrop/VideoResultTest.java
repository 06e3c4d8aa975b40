/*
 * Robolectric tests for the video result screen. The first test pastes a sample page link on the
 * home screen and parses it. It then builds VideoResultActivity from the intent that parse started
 * and waits for the background download to leave one VideoParse record with a cover. After
 * checking that record and the files on disk, it runs the four actions through actionsUse. The
 * second test points the video at a local socket that never answers, so the download cannot
 * finish, and checks that every action only toasts. actionsUse needs the downloaded file to exist,
 * so it is called only after the download has ended.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.video.VideoResultActivity;
import com.sylevia.markdrop.entity.VideoParseBean;
import com.sylevia.markdrop.entity.dao.VideoParse;
import com.sylevia.markdrop.entity.dao.VideoParseDao;
import com.sylevia.markdrop.utils.DaoUtils;
import com.sylevia.markdrop.videocj.ui.activity.TrimVideoActivity;
import com.xuexiang.xui.widget.progress.CircleProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

/** Job 4: the result screen: player, download, record, cover and its four actions. */
@RunWith(RobolectricTestRunner.class)
public class VideoResultTest {
    static File download(String name) {
        // Builds the folder the result screen downloads into, under external storage, so the
        // record's stored path can be compared against it.
        return new File(Environment.getExternalStorageDirectory(), "mapdata/download/" + name);
    }

    /** Publish to Douyin, edit, save and forward act on the local file at path. */
    static void actionsUse(Activity a, String path) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        a.findViewById(R.id.activity_video_fx).performClick();
        // Publishing asks first, and button1 is the dialog's positive button. The
        // DouYinOpenApiFactory in this build logs the video list as an ArrayList, so one file
        // prints as "[path]" at the end of the newest entry under that tag.
        ParseVideoTest.dialog("一键发布至抖音？").findViewById(android.R.id.button1).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DouYinOpenApi");
        assertTrue(logs.get(logs.size() - 1).msg.endsWith("videos [" + path + "]"));

        a.findViewById(R.id.activity_video_bj).performClick();
        // Editing starts TrimVideoActivity and passes the file in the "videoPath" extra; started()
        // returns that intent.
        assertEquals(path, ParseVideoTest.started(TrimVideoActivity.class).getStringExtra("videoPath"));

        a.findViewById(R.id.activity_video_xz).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Only the newest broadcast is checked, so any earlier broadcasts in the same test do not
        // affect the result.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        assertEquals(Uri.fromFile(new File(path)), sent.get(sent.size() - 1).getData());

        // FileProvider keeps the roots it found for the process; each test has its own storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        a.findViewById(R.id.activity_video_zf).performClick();
        // Forwarding starts a chooser; the ACTION_SEND intent it wraps sits in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.sylevia.markdrop.fileprovider/external/mapdata/download/" + new File(path).getName(),
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void resultScreenDownloadsKeepsARecordAndOffersItsActions() throws Exception {
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.house_edit)).setText(ParseVideoTest.SAMPLES + "video.html");
        main.findViewById(R.id.btn_markDrop).performClick();
        VideoResultActivity a = Robolectric.buildActivity(VideoResultActivity.class,
                ParseVideoTest.started(VideoResultActivity.class)).setup().get();
        StandardGSYVideoPlayer player = a.findViewById(R.id.video_player);
        assertEquals(ParseVideoTest.SAMPLES + "tiny.mp4", player.getUrl());
        assertEquals("海边的日落 #旅行", player.getTitleTextView().getText().toString());

        VideoParseDao dao = DaoUtils.instance().getVideoParseDao();
        // The download and cover save run off the UI thread, so the test polls until one record
        // exists with a cover set. Without this wait, the checks below would race the download.
        TestSupport.waitFor("record with cover", () -> dao.count() == 1 && dao.loadAll().get(0).getVideoCover() != null);
        CircleProgressView progress = a.findViewById(R.id.progressView_circle_small);
        // The circle reaches 100 and is then hidden, which is the sign that the download ended.
        assertEquals(100, progress.getProgress());
        assertEquals(View.GONE, progress.getVisibility());
        VideoParse r = dao.loadAll().get(0);
        File video = new File(r.getVideoPath());
        assertEquals(download(video.getName()).getAbsolutePath(), r.getVideoPath());
        assertTrue(video.getName().endsWith(".mp4"));
        // Matching byte lengths with the server's sample files show the whole video and the whole
        // cover were written.
        assertEquals(new File("stubs/server/data/samples/tiny.mp4").length(), video.length());
        assertEquals(new File("stubs/server/data/samples/cover.jpg").length(), new File(r.getVideoCover()).length());
        // The four stored fields are joined with "|" so that a single assert shows all of them
        // when it fails.
        assertEquals("海边的日落 #旅行|样例短视频|" + ParseVideoTest.SAMPLES + "tiny.mp4|2.1KB",
                String.join("|", r.getVideoName(), r.getVideoSource(), r.getVideoRawUrl(), r.getVideoSize()));
        // The date depends on the clock, so only its yyyy-MM-dd HH:mm:ss shape is checked.
        assertTrue(r.getVideoDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        actionsUse(a, video.getAbsolutePath());
    }

    @Test
    public void actionsAskToWaitUntilTheDownloadEnds() throws Exception {
        // Port 0 picks a free port and the backlog is 1. Because nothing ever accepts or answers
        // on this socket, the download stays unfinished for the whole test. Try-with-resources
        // closes the socket at the end.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            VideoParseBean bean = new VideoParseBean();
            bean.setVideo_url("http://127.0.0.1:" + stalled.getLocalPort() + "/slow.mp4");
            // The bean goes straight into the intent, which skips the parse step; only the video
            // URL is set.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoResultActivity.class).putExtra("videoParseBean", bean);
            VideoResultActivity a = Robolectric.buildActivity(VideoResultActivity.class, intent).setup().get();
            for (int id : new int[]{R.id.activity_video_fx, R.id.activity_video_bj, R.id.activity_video_xz, R.id.activity_video_zf}) {
                a.findViewById(id).performClick();
            }
            // Four clicks give four toasts, the newest being the "please wait" note. No activity
            // starts, neither the editor nor the share chooser.
            assertEquals(4, ShadowToast.shownToastCount());
            assertEquals("真在为客官火速处理中,请先喝杯茶马上就加载成功了", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}
