/*
 * Edits one local video whose path and mode arrive as the videoPath and type extras. A type of gif
 * turns a span into a GIF, modifymd5 processes the whole file, and any other value trims the span.
 * The mode also picks the title, the button label and whether the span bars show. onCreate reads
 * the duration to size two millisecond seek bars and starts playback. startJob checks the span,
 * runs VideoEditUtils on a background thread and reports back on the UI thread, where onJobDone
 * hands the file to the media scanner.
 */
package com.sylevia.markdrop.videocj.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.core.BaseActivity;
import com.sylevia.markdrop.utils.XToastUtils;
import com.sylevia.markdrop.videocj.utils.VideoEditUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.File;
import java.util.Locale;

/**
 * 视频编辑：按 type 裁剪视频 (caijian / aaa / 无)、转 GIF (gif) 或修改 MD5 (modifymd5)，
 * 结果保存在 mapdata/download 下。
 */
public class TrimVideoActivity extends BaseActivity {
    private StandardGSYVideoPlayer videoPlayer;
    private SeekBar startBar;
    private SeekBar endBar;
    private TextView rangeText;
    private TextView resultText;
    private Button actionButton;
    private String videoPath;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trim_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra("videoPath");
        type = getIntent().getStringExtra("type");
        boolean gif = "gif".equals(type), md5 = "modifymd5".equals(type);
        TitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.setTitle(gif ? "视频转GIF" : md5 ? "修改MD5" : "视频裁剪");
        titlebar.setLeftClickListener(v -> finish());
        videoPlayer = findViewById(R.id.video_player);
        startBar = findViewById(R.id.trim_start);
        endBar = findViewById(R.id.trim_end);
        rangeText = findViewById(R.id.trim_range);
        resultText = findViewById(R.id.trim_result);
        actionButton = findViewById(R.id.trim_action);
        actionButton.setText(gif ? "转GIF" : md5 ? "修改MD5" : "裁剪");
        actionButton.setOnClickListener(v -> startJob());
        findViewById(R.id.trim_range_panel).setVisibility(md5 ? View.GONE : View.VISIBLE);

        long duration;
        try {
            // If the duration can't be read, the player is never set up and the button stays
            // disabled, so no job can start.
            duration = VideoEditUtils.getDurationMs(videoPath);
        } catch (Exception e) {
            showError("无法读取该视频");
            actionButton.setEnabled(false);
            return;
        }
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Progress is in milliseconds, so a 12.5-second video gives bars running from 0 to 12500.
        startBar.setMax((int) duration);
        endBar.setMax((int) duration);
        // The end bar starts at the full length, so the default span is the whole video.
        endBar.setProgress((int) duration);
        startBar.setOnSeekBarChangeListener(listener);
        endBar.setOnSeekBarChangeListener(listener);
        showRange();
        videoPlayer.setUp(videoPath, true, new File(videoPath).getName());
        videoPlayer.startPlayLogic();
    }

    private void showRange() {
        // Milliseconds divided by 1000 show as seconds with one decimal, so 12500 reads 12.5.
        // Locale.CHINA keeps the decimal mark a dot.
        rangeText.setText(String.format(Locale.CHINA, "开始 %.1f 秒 - 结束 %.1f 秒",
                startBar.getProgress() / 1000f, endBar.getProgress() / 1000f));
    }

    private void startJob() {
        // Both values are read on the UI thread before the job starts, so moving the bars later
        // does not change a running job.
        final long start = startBar.getProgress(), end = endBar.getProgress();
        final boolean md5 = "modifymd5".equals(type), gif = "gif".equals(type);
        // MD5 mode ignores the span, so only the other modes require end after start; equal
        // positions count as an empty span and are rejected.
        if (!md5 && end <= start) {
            showError("结束时间需晚于开始时间");
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/mapdata/download/");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        // The current milliseconds in each name keep repeated jobs from overwriting earlier
        // results.
        final File out = new File(dir, gif ? "gif_" + now + ".gif" : md5 ? "md5_" + now + ".mp4" : "trim_" + now + ".mp4");
        // The button stays disabled while the job runs, so a second tap can't start a parallel
        // job; both the success and failure paths enable it again.
        actionButton.setEnabled(false);
        resultText.setText("处理中…");
        new Thread(() -> {
            try {
                if (gif) {
                    VideoEditUtils.toGif(videoPath, out.getPath(), start, end);
                } else if (md5) {
                    VideoEditUtils.modifyMd5(videoPath, out.getPath());
                } else {
                    VideoEditUtils.trim(videoPath, out.getPath(), start, end);
                }
                // View changes must go back to the main thread; the background thread only runs
                // VideoEditUtils.
                runOnUiThread(() -> onJobDone(out));
            } catch (Exception e) {
                // A partly written output is deleted on failure, so no broken file stays in the
                // download folder.
                out.delete();
                runOnUiThread(() -> {
                    actionButton.setEnabled(true);
                    showError("处理失败");
                });
            }
        }).start();
    }

    private void onJobDone(File out) {
        String resultPath = out.getAbsolutePath();
        actionButton.setEnabled(true);
        // The scan broadcast makes the new file visible to gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(out)));
        resultText.setText("已保存到：" + resultPath);
        XToastUtils.toast("已保存到：" + resultPath);
    }

    private void showError(String msg) {
        resultText.setText(msg);
        XToastUtils.error(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Releases every GSY player, not only this one, before the activity is torn down.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
