/*
 * Lists the video files found under the public DCIM, Movies and Download folders and one app
 * folder on external storage, newest first, and opens TrimVideoActivity on the one tapped.
 * onCreate builds the list and fills it from findVideos, which walks each folder through the
 * recursive collect, and shows the empty view when nothing matched. The "type" extra this screen
 * was started with is passed through unchanged, and the screen closes as soon as a video is
 * picked.
 */
package com.sylevia.markdrop.videocj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.core.BaseActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 视频选择：列出设备上的视频文件，选中后打开剪辑页面
 * (extra "type": gif / caijian / modifymd5, passed on to TrimVideoActivity).
 */
public class VideoAlbumActivity extends BaseActivity {
    /** MP4-family files, the ones the editor reads. */
    private static final String[] VIDEO_EXTS = {".mp4", ".3gp", ".mov"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and captured by the click lambda, so every pick forwards the same value, or
        // null if the caller set none.
        final String type = getIntent().getStringExtra("type");
        TitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.setTitle("选择视频");
        titlebar.setLeftClickListener(v -> finish());

        BaseQuickAdapter<File, BaseViewHolder> adapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_video_album) {
            @Override
            protected void convert(BaseViewHolder helper, File item) {
                helper.setText(R.id.item_video_name, item.getName());
                // Size in MiB with one decimal, then the folder path: 5,242,880 bytes gives
                // "5.0MB". Locale.CHINA keeps the decimal separator a dot.
                helper.setText(R.id.item_video_info, String.format(Locale.CHINA, "%.1fMB  %s",
                        item.length() / 1048576f, item.getParent()));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, TrimVideoActivity.class);
            intent.putExtra("videoPath", ((File) a.getItem(position)).getAbsolutePath());
            intent.putExtra("type", type);
            startActivity(intent);
            // Finishing drops this list from the back stack, so leaving the trimmer does not
            // return here.
            finish();
        });
        RecyclerView list = findViewById(R.id.album_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // The folder scan runs synchronously inside onCreate, before the list is first shown.
        List<File> videos = findVideos();
        adapter.setNewData(videos);
        findViewById(R.id.album_empty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Video files in DCIM, Movies, Download and the app's download folder, newest first. */
    private static List<File> findVideos() {
        List<File> videos = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), videos);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), videos);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), videos);
        // Built by string concatenation under the storage root, not through a public-directory
        // constant.
        collect(new File(Environment.getExternalStorageDirectory() + "/mapdata/download"), videos);
        // Descending by lastModified: b is compared before a, so a file stamped 2000 ms sorts
        // ahead of one stamped 1000 ms.
        Collections.sort(videos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return videos;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder; that branch then just adds
        // nothing.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
                continue;
            }
            // ROOT lower-casing makes the match case-insensitive without locale quirks, so
            // "CLIP.MP4" is found.
            String name = f.getName().toLowerCase(Locale.ROOT);
            for (String ext : VIDEO_EXTS) {
                if (name.endsWith(ext)) {
                    out.add(f);
                    break;
                }
            }
        }
    }
}
