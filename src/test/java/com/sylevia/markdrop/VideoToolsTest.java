/*
 * Tests the three home page video tools and the editor opened from the result screen. Each home
 * test writes a fixture video into the public Movies folder and clicks a home button. It checks
 * that the album opens, taps the album's first item and builds TrimVideoActivity from the intent
 * that starts. run presses the action and waits until the result text names the saved file. Output
 * is checked by reading the MP4 movie header with mp4parser, decoding the GIF with ImageIO and
 * hashing bytes with MessageDigest.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.video.VideoResultActivity;
import com.sylevia.markdrop.entity.VideoParseBean;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.videocj.ui.activity.TrimVideoActivity;
import com.sylevia.markdrop.videocj.ui.activity.VideoAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.IsoFile;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** Video tools from the home page (trim, GIF, MD5) and the editor from the result screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {

    private static byte[] data(String name) throws Exception {
        // Fixtures are read from src/test/resources/video, relative to the test's working
        // directory.
        return Files.readAllBytes(new File("src/test/resources/video/" + name).toPath());
    }

    /** Puts a video where the album looks (Movies). */
    private static File movie(String name, byte[] data) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // The Movies folder may not exist yet in a fresh test storage; mkdirs creates it, and the
        // written file is returned.
        dir.mkdirs();
        return Files.write(new File(dir, name).toPath(), data).toFile();
    }

    /** Home page button -> album -> first video -> editor. */
    private static TrimVideoActivity openFromHome(int button) {
        TestSupport.server();
        MMKVUtils.put("key_agree_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        Intent toAlbum = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoAlbumActivity.class.getName(), toAlbum.getComponent().getClassName());
        Activity album = Robolectric.buildActivity(VideoAlbumActivity.class, toAlbum).setup().get();
        RecyclerView list = album.findViewById(R.id.album_list);
        // RecyclerView creates view holders only during layout. Measuring and laying out at
        // 480x800 ensures the holder for position 0 exists and is not null.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping an album item starts the editor; that intent is used to build TrimVideoActivity.
        return Robolectric.buildActivity(TrimVideoActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
    }

    private static File run(TrimVideoActivity trim) throws Exception {
        trim.findViewById(R.id.trim_action).performClick();
        TextView result = trim.findViewById(R.id.trim_result);
        // Saving runs off the UI thread, so the test polls the result text instead of reading it
        // at once.
        TestSupport.waitFor("the saved file", () -> result.getText().toString().startsWith("已保存"));
        // The text must be "已保存到：" followed by the output path; cutting off that prefix leaves the
        // path.
        File out = new File(result.getText().toString().substring("已保存到：".length()));
        assertTrue(out.length() > 0);
        return out;
    }

    private static long durationMs(File f) throws Exception {
        try (IsoFile iso = new IsoFile(f)) {
            // The header duration is in timescale units. Multiplying by 1000 before dividing keeps
            // whole-number precision, so a duration of 3000 with a timescale of 1000 gives 3000
            // ms.
            return iso.getMovieBox().getMovieHeaderBox().getDuration() * 1000
                    / iso.getMovieBox().getMovieHeaderBox().getTimescale();
        }
    }

    @Test
    public void trimFromHomeGivesShorterMp4() throws Exception {
        File src = movie("tiny.mp4", data("tiny.mp4"));
        TrimVideoActivity trim = openFromHome(R.id.house_caijian);
        SeekBar end = trim.findViewById(R.id.trim_end);
        // Moving the end mark to half its range should give a clip shorter than the source and
        // longer than zero.
        end.setProgress(end.getMax() / 2);
        long d = durationMs(run(trim));
        assertTrue("trimmed " + d + " of " + durationMs(src), d > 0 && d < durationMs(src));
    }

    @Test
    public void gifFromHomeHasSeveralFramesInOrder() throws Exception {
        // brightness rises with time; H.264 with B-frames, so frames decode out of order
        movie("rise.mp4", data("rise.mp4"));
        File gif = run(openFromHome(R.id.house_shiptogif));
        // Every GIF89a file begins with these six ASCII bytes.
        assertEquals("GIF89a", new String(Files.readAllBytes(gif.toPath()), 0, 6, "US-ASCII"));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(gif)) {
            reader.setInput(in);
            // getNumImages(true) scans the whole stream to count frames. last starts at -1 so that
            // any first frame passes.
            int n = reader.getNumImages(true), last = -1;
            assertTrue(n + " frames", n > 5);
            for (int i = 0; i < n; i++) {
                // The low byte of the ARGB pixel is blue; in this fixture it rises with
                // brightness. Each frame must be strictly brighter than the one before, so frames
                // written in decode order instead of display order fail.
                int lum = reader.read(i).getRGB(8, 8) & 0xff;
                assertTrue("frame " + i + " out of order", lum > last);
                last = lum;
            }
        }
    }

    @Test
    public void md5FromHomeChangesOnlyTheCopy() throws Exception {
        File src = movie("tiny.mp4", data("tiny.mp4"));
        File copy = run(openFromHome(R.id.house_modify_md5));
        MessageDigest md = MessageDigest.getInstance("MD5");
        // The source file must be byte for byte unchanged, while the copy hashes differently.
        // digest() resets the MessageDigest, so reusing md for the second hash is correct.
        assertArrayEquals(data("tiny.mp4"), Files.readAllBytes(src.toPath()));
        assertFalse(Arrays.equals(md.digest(data("tiny.mp4")), md.digest(Files.readAllBytes(copy.toPath()))));
        // Equal durations show the changed copy still has the source's movie header timing.
        assertEquals(durationMs(src), durationMs(copy));
    }

    @Test
    public void unreadableVideoShowsError() throws Exception {
        // Plain text under an .mp4 name cannot be read, so the editor toasts and keeps its action
        // disabled.
        movie("broken.mp4", "not a video".getBytes());
        TrimVideoActivity trim = openFromHome(R.id.house_caijian);
        assertEquals("无法读取该视频", ShadowToast.getTextOfLatestToast());
        assertFalse(trim.findViewById(R.id.trim_action).isEnabled());
    }

    @Test
    public void editorOpensFromResultScreenWithDownload() throws Exception {
        VideoParseBean bean = new VideoParseBean();
        // The result screen downloads from the test server's base URL.
        bean.setVideo_url(TestSupport.server().base + "/samples/tiny.mp4");
        bean.setCover_url(TestSupport.server().base + "/samples/cover.jpg");
        bean.setTitle("tiny");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoResultActivity.class).putExtra("videoParseBean", bean);
        VideoResultActivity result = Robolectric.buildActivity(VideoResultActivity.class, intent).setup().get();
        // The hidden progress circle marks the end of the download; clicking edit before that only
        // toasts, as VideoResultTest shows.
        TestSupport.waitFor("the download", () -> result.findViewById(R.id.progressView_circle_small).getVisibility() == android.view.View.GONE);
        result.findViewById(R.id.activity_video_bj).performClick();
        TrimVideoActivity trim = Robolectric.buildActivity(TrimVideoActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        // Edit hands the downloaded file to TrimVideoActivity, which opens it with the action
        // enabled.
        assertTrue(trim.findViewById(R.id.trim_action).isEnabled());
        assertTrue(durationMs(run(trim)) > 0);
    }
}
