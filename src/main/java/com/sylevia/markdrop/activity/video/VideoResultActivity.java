/*
 * Plays a parsed video from its remote URL, downloads the same file in the background, and once
 * the download has finished offers publishing to Douyin, trimming, saving to the media library and
 * system sharing. initView sets up the player and starts downloadFile. The download callback
 * reports progress through the handler to the circular progress view. On completion it creates a
 * VideoParse record, stores it through DaoUtils and then fetches the cover into the same folder.
 * Each action handler checks the shared videoParse field, which stays null until the download
 * completes, and refuses the action with a toast before then.
 */
package com.sylevia.markdrop.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.githang.statusbar.StatusBarCompat;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.core.BaseActivity;
import com.sylevia.markdrop.entity.VideoParseBean;
import com.sylevia.markdrop.entity.dao.VideoParse;
import com.sylevia.markdrop.utils.DaoUtils;
import com.sylevia.markdrop.utils.DateUtil;
import com.sylevia.markdrop.utils.ImageUtil;
import com.sylevia.markdrop.utils.XToastUtils;
import com.sylevia.markdrop.videocj.ui.activity.TrimVideoActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.progress.CircleProgressView;
import com.xuexiang.xutil.file.FileUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 *
 * video result  展示处理后的视频
 **/
public class VideoResultActivity extends BaseActivity implements View.OnClickListener, CircleProgressView.CircleProgressUpdateListener {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.file_share)
    RoundButton fileShare;
    @BindView(R.id.file_save)
    RoundButton fileSave;
    @BindView(R.id.progressView_circle_small)
    CircleProgressView progressViewCircleSmall;
    private OrientationUtils orientationUtils;
    /**
     * Cleared in initView and downloadFile, and set only when the handler receives
     * FLAG_DOWNLOAD_OK.
     */
    private boolean isCanOperateVideo = false;

    /**
     * Parsed result passed in by start(); it supplies the stream URL, title, cover URL and source
     * used for playback and for the stored record.
     */
    private VideoParseBean response;

    /**
     * Message code for a finished download; progress updates use code 1, so the two codes must
     * stay distinct.
     */
    private static final int FLAG_DOWNLOAD_OK = 0x111;
    /**
     * Stored row for the downloaded file, null until the video download completes; afterwards it
     * holds the local path that every action reads. It is reassigned again when the cover download
     * reloads the row by id.
     */
    VideoParse videoParse;
    /**
     * Bound to the looper of the thread that creates the activity, so progress and completion
     * messages posted from the download callbacks are handled on that thread.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The bound field can be null, for example after bindings are cleared, and the
                    // update is then skipped.
                    if (progressViewCircleSmall != null){
                        // arg1 is a whole percentage from 0 to 100, computed in update().
                        progressViewCircleSmall.setProgress(msg.arg1);
                    }
                    break;
                case FLAG_DOWNLOAD_OK:
                    isCanOperateVideo = true;
            }
        }
    };
    /**
     * Launch path for this screen; the bean travels as a Serializable extra under the key that
     * initView reads back, so the two key strings must match.
     */
    public static void start(Context context, VideoParseBean response){
        Intent intent = new Intent(context, VideoResultActivity.class);
        intent.putExtra("videoParseBean", response);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the bound view fields, so they must already be bound when it runs.
        initView();
    }
    public void initView() {
        isCanOperateVideo = false;
        titlebar.setTitle("处理结果");
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressViewCircleSmall.setProgressViewUpdateListener(this);
        // The extra must be present, because its getters are called below without a null check.
        response = (VideoParseBean) getIntent().getSerializableExtra("videoParseBean");
        // Streams from the remote URL while downloadFile fetches the same URL separately; the true
        // flag turns on caching during playback.
        videoPlayer.setUp(response.getVideo_url(), true, response.getTitle());

        // A separate ImageView carries the blurred cover as the player's thumbnail.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtil.loadBlurImage(this, response.getCover_url(), imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        // The back button is hidden here, although a click listener is still attached to it below.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles orientation through OrientationUtils, which tracks the screen type that
                // the back handlers check.
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape a back click only leaves full screen, by clicking the fullscreen
                // button, and does not clear the callbacks.
                if(orientationUtils.getScreenType()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    videoPlayer.getFullscreenButton().performClick();
                    return;
                }
                videoPlayer.setVideoAllCallBack(null);
            }
        });
        videoPlayer.startPlayLogic();
        // The download starts right after playback; until it completes videoParse stays null and
        // each action in onClick is refused.
        downloadFile(response);
        // These four ids are routed to onClick; the file_share and file_save buttons are wired
        // separately by the binding class.
        findViewById(R.id.activity_video_fx).setOnClickListener(this);
        findViewById(R.id.activity_video_xz).setOnClickListener(this);
        findViewById(R.id.activity_video_bj).setOnClickListener(this);
        findViewById(R.id.activity_video_zf).setOnClickListener(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));

    }

    @Override
    public void onClick(View view) {
        // Actions run only once the progress view is hidden and a record exists. Both conditions
        // hold together only after a successful download: onError hides the view but leaves
        // videoParse null, so after a failure every tap still ends here.
        if (progressViewCircleSmall.getVisibility() != View.GONE || videoParse == null) {
            ToastUtils.toast("真在为客官火速处理中,请先喝杯茶马上就加载成功了");
            return;
        }
        switch (view.getId()) {
            case R.id.activity_video_fx:
                // The share request is built only after the user confirms the dialog.
                if (videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
                    new MaterialDialog.Builder(this)
                            .title("发布")
                            .content("一键发布至抖音？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    //分享抖音


                                    DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(VideoResultActivity.this);
                                    // Builds the share request: the local path, as a one-element
                                    // list, is wrapped in a VideoObject and then in a MediaContent
                                    // before share() is called with it.
                                    Share.Request request = new Share.Request();//调用分享能力
                                    ArrayList<String> videoList = new ArrayList<>();//准备数据
                                    if (!TextUtils.isEmpty(videoParse.getVideoPath())) {// 准确性检测
                                        videoList.add(Uri.parse(videoParse.getVideoPath()).toString());//添加本地视频
                                    }
                                    VideoObject videoObject = new VideoObject();//创建视频对象
                                    videoObject.mVideoPaths = videoList;
                                    MediaContent mediaContent = new MediaContent();//创建多媒体对象，并将其赋值给分享请求对象
                                    mediaContent.mMediaObject = videoObject;//将视频对象设置给多媒体对象
                                    request.mMediaContent = mediaContent;//将多媒体对象传递给分享请求对象
                                    request.mState = "ss";
                                    douYinOpenApi.share(request);
                                }
                            }).show();
                } else {
                    ToastUtils.toast("下载完成后才能分享");
                }
                break;

            case R.id.activity_video_bj:
                if (videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
                    //  编辑
                    Intent intent = new Intent(this, TrimVideoActivity.class);
                    // TrimVideoActivity receives the local file path through this extra;
                    // onFileSaveClicked opens the same screen without the type extra.
                    intent.putExtra("videoPath", videoParse.getVideoPath());
                    intent.putExtra("type", "aaa");
                    startActivity(intent);
                } else {
                    ToastUtils.toast("下载完成后才能编辑");
                }
                break;

            case R.id.activity_video_xz:
                // Uses return rather than break; nothing follows the switch, so the effect is the
                // same.
                if(videoParse.getVideoPath() == null || videoParse.getVideoPath().isEmpty()) {
                    ToastUtils.toast("下载完成后才能保存");
                    return;
                }
                //通知媒体库扫描文件
                File file = new File(videoParse.getVideoPath());
                // Saving copies nothing, because the file already sits in the download folder; the
                // broadcast only asks the media scanner to index it. If the file has since been
                // removed, nothing happens and no toast is shown.
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(uri);
                    sendBroadcast(scanIntent);
                    ToastUtils.toast("保存成功");
                }
                break;

            case R.id.activity_video_zf:
                if (videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
                    shareVideo(this, videoParse.getVideoPath());
                } else {
                    ToastUtils.toast("下载完成后才能转发分享");
                }
                break;
        }
    }
    /**
     * These progress-view callbacks are registered in initView but have empty bodies; the progress
     * shown comes from setProgress in the handler.
     */
    @Override
    public void onCircleProgressStart(View view) {

    }

    @Override
    public void onCircleProgressUpdate(View view, float progress) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onCircleProgressFinished(View view) {

    }

    /**
     * Downloads the video into a fixed folder on external storage, then the cover into the same
     * folder. Success writes a new VideoParse row and enables the actions; failure only hides the
     * progress view and shows a toast.
     */
    private void downloadFile(VideoParseBean response) {
        isCanOperateVideo = false;
        // Fixed folder under the external storage root; createDirectory makes it before the
        // download writes into it.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mapdata/download";
        createDirectory(savePath);
        //下载文件
        XHttp.downLoad(response.getVideo_url())
                .savePath(savePath)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Keeps the progress circle drawn above the player while the download
                        // runs.
                        progressViewCircleSmall.bringToFront();
                    }

                    @Override
                    public void onError(ApiException e) {

                        // Hiding the view on error satisfies half of the onClick check, but
                        // videoParse stays null, so the actions remain blocked.
                        progressViewCircleSmall.stopProgressAnimation();
                        progressViewCircleSmall.setVisibility(View.GONE);
                        XToastUtils.info("下载失败！");
                    }

                    @Override
                    public void update(long progress, long total, boolean done) {
                        // Fraction rounded half-up to two places: 512 of 1024 bytes gives 0.50,
                        // which is sent as arg1 50. A total of zero makes BigDecimal.divide throw
                        // ArithmeticException.
                        double fraction = div(progress, total, 2);
                        // Posted through the handler rather than touching the view directly in
                        // this callback.
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = (int) (fraction * 100);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onComplete(String path) {
                        // Builds the history record from the parsed bean plus the local path, the
                        // file size and the current time formatted by DateUtil.
                        videoParse = new VideoParse();
                        videoParse.setVideoName(response.getTitle());
                        videoParse.setVideoPath(path);
                        videoParse.setVideoSource(response.getSource());
                        videoParse.setVideoRawUrl(response.getVideo_url());
                        videoParse.setVideoDate(DateUtil.dateToString(new Date(), DateUtil.DATE_TIME_FORMAT));
                        videoParse.setVideoSize(FileUtils.getFileSize(path));
                        // insert returns the new row id; it is set on the entity and captured for
                        // the cover callback, which reloads the row by this id.
                        long newId = DaoUtils.instance().getVideoParseDao().insert(videoParse);
                        videoParse.setId(newId);
                        // videoParse is assigned before this message is sent, so FLAG_DOWNLOAD_OK
                        // is never handled while the record is still missing.
                        Message message = handler.obtainMessage();
                        message.what = FLAG_DOWNLOAD_OK;
                        handler.sendMessage(message);
                        // Hiding the progress view here, together with the non-null videoParse, is
                        // what lets onClick go ahead.
                        progressViewCircleSmall.stopProgressAnimation();
                        progressViewCircleSmall.setVisibility(View.GONE);
                        Log.i("test", "videoPath:" + path);
                        //获取封面
                        XHttp.downLoad(response.getCover_url())
                                .savePath(savePath)
                                .execute(new DownloadProgressCallBack<String>() {
                                    // Errors and progress of the cover download are ignored; on
                                    // failure the row simply keeps no cover path.
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onError(ApiException e) {
                                    }

                                    @Override
                                    public void update(long progress, long total, boolean done) {
                                    }

                                    @Override
                                    public void onComplete(String coverPath) {
                                        Log.i("test", "coverPath:" + coverPath);

                                        // Reloads the stored row by id and reassigns the shared
                                        // field; if load returns null, videoParse becomes null
                                        // again and the actions are refused as they were before
                                        // the download.
                                        videoParse=DaoUtils.instance().getVideoParseDao().load(newId);
                                        if(videoParse!=null){
                                            videoParse.setVideoCover(coverPath);
                                            // The date is refreshed to the moment the cover path
                                            // is stored.
                                            videoParse.setVideoDate(DateUtil.dateToString(new Date(), DateUtil.DATE_TIME_FORMAT));
                                            DaoUtils.instance().getVideoParseDao().update(videoParse);
                                        }
                                    }
                                });
                    }

                });
    }

    /**
     * Creates the folder and any missing parents when it is absent; an existing folder is left as
     * it is.
     */
    private void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }


    /**
     * Divides through BigDecimal values built from each number's decimal string, rounding half-up
     * to scale places: 1 of 3 with scale 2 gives 0.33, and 2 of 3 gives 0.67.
     */
    private static double div(long v1, long v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen, returned to the base class.
        return R.layout.activity_video_result;
    }


    /**
     * Playback follows the activity lifecycle: it is paused here and resumed in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player managed by GSYVideoManager, not just this one, and then detaches
        // the orientation listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape a back press only leaves full screen. A second press then stops the
        // progress animation, clears the player callbacks and closes the screen.
        if(orientationUtils.getScreenType()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        progressViewCircleSmall.stopProgressAnimation();
        progressViewCircleSmall.clearAnimation();
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }


    @OnClick(R.id.file_share)
    public void onFileShareClicked() {
        // Same path check as the activity_video_fx case, but without the progress-view check, so
        // it relies on videoParse alone.
        if(videoParse!=null && videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
            new MaterialDialog.Builder(this)
                    .title("发布")
                    .content("一键发布至抖音？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            //分享抖音

                            DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(VideoResultActivity.this);
                            Share.Request request = new Share.Request();//调用分享能力
                            ArrayList<String> videoList = new ArrayList<>();//准备数据
                            if (!TextUtils.isEmpty(videoParse.getVideoPath())) {// 准确性检测
                                videoList.add(Uri.parse(videoParse.getVideoPath()).toString());//添加本地视频
                            }
                            VideoObject videoObject = new VideoObject();//创建视频对象
                            videoObject.mVideoPaths = videoList;
                            MediaContent mediaContent = new MediaContent();//创建多媒体对象，并将其赋值给分享请求对象
                            mediaContent.mMediaObject = videoObject;//将视频对象设置给多媒体对象
                            request.mMediaContent = mediaContent;//将多媒体对象传递给分享请求对象
                            request.mState = "ss";
                            douYinOpenApi.share(request);
                        }
                    }).show();
        }else {
            ToastUtils.toast("下载完成后才能分享");
        }
    }

    @OnClick(R.id.file_save)
    public void onFileSaveClicked() {
        // Opens the trim screen with the local path and also asks the media scanner to index the
        // file; the success toast appears only if the file exists.
        if(videoParse!=null && videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
            //打开剪辑页面，并通知媒体库扫描文件
            File file = new File(videoParse.getVideoPath());
            Intent intent = new Intent(this, TrimVideoActivity.class);
            intent.putExtra("videoPath", videoParse.getVideoPath());
            startActivity(intent);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(uri);
                sendBroadcast(scanIntent);
                ToastUtils.toast("保存成功");
            }
        }else {
            ToastUtils.toast("下载完成后才能保存");
        }
    }

}
