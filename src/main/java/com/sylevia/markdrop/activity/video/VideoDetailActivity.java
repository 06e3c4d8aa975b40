/*
 * Plays one video described by intent extras and offers publishing, saving, trimming and sharing
 * actions for it. initView picks the local file when it exists, or else the raw URL, and starts
 * playback. When the local file is missing and a raw URL is given, it also downloads the raw URL
 * into an external-storage folder. Download progress goes through the handler field to the small
 * circular progress view, and a final message flips isCanOperateVideo back to true. The lifecycle
 * callbacks pause, resume and release the player, and a back press while in landscape rotates the
 * screen instead of leaving.
 */
package com.sylevia.markdrop.activity.video;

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
import com.sylevia.markdrop.entity.dao.VideoParse;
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
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.file.FileUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 视频播放界面
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, CircleProgressView.CircleProgressUpdateListener {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.file_share)
    RoundButton fileShare;
    /**
     * Message code for a finished download. It differs from the code 1 that update uses for
     * progress, so handleMessage can tell the two apart.
     */
    private static final int FLAG_DOWNLOAD_OK = 0x0111;
    @BindView(R.id.progressView_circle_small)
    CircleProgressView progressViewCircleSmall;
    /**
     * Built in initView before downloadFile can run, because downloadFile reads its raw URL. Its
     * videoPath is empty unless the local file already existed.
     */
    VideoParse videoParse;
    private OrientationUtils orientationUtils;

    /**
     * Set to false when a download starts, and set to true again only when the handler receives
     * FLAG_DOWNLOAD_OK.
     */
    boolean isCanOperateVideo = true;
    /**
     * Default download name, e.g. "1234.mp4" for a millisecond time of 1234. downloadFile replaces
     * it with the name part of videoPath whenever that path is non-empty.
     */
    String fileName = StringUtils.toString(System.currentTimeMillis())+".mp4";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }



    /**
     * Needs an intent whose extras hold id, videoPath, videoName, videoCover and videoRawUrl.
     * Missing extras make getExtras() return null, and a null videoPath makes new File throw a
     * NullPointerException.
     */
    public void initView(){
        titlebar.setTitle("视频详情");
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent =getIntent();
        long id = intent.getExtras().getLong("id");
        String videoPath = intent.getExtras().getString("videoPath");
        String videoName = intent.getExtras().getString("videoName");
        String videoCover = intent.getExtras().getString("videoCover");
        String videoRawUrl = intent.getExtras().getString("videoRawUrl");
        File file=new File(videoPath);
        boolean localFileExists = file.exists();
        // 本地文件存在时播放本地文件，否则播放原始地址
        if (localFileExists){
            videoPlayer.setUp(videoPath, true, videoName);
        }
        if (!localFileExists){
            videoPlayer.setUp(videoRawUrl, true, videoName);
        }

        // Stores videoPath only when that file exists, so an empty path here means playback came
        // from the raw URL.
        videoParse = VideoParse.builder().id(id).videoCover(videoCover).videoName(videoName)
                .videoPath(localFileExists?videoPath:"").videoRawUrl(videoRawUrl).build();
        Log.i("test","videoPath:"+videoPath);
        progressViewCircleSmall.setProgressViewUpdateListener(this);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The blurred cover is loaded into a fresh ImageView and set as the player thumbnail,
        // which is shown before playback begins.
        ImageUtil.loadBlurImage(this,videoCover,imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape this reuses the fullscreen button, whose listener calls
                // resolveByClick to rotate back. Otherwise it only detaches the player callbacks.
                if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    videoPlayer.getFullscreenButton().performClick();
                } else {
                    videoPlayer.setVideoAllCallBack(null);
                }
            }
        });
        // Playback starts before any download, so a missing local file is streamed from
        // videoRawUrl while the copy is fetched.
        videoPlayer.startPlayLogic();
        // Downloads only when there is no local file and a non-empty raw URL. The copy is written
        // to the download folder under videoPath's file name, not at videoPath itself.
        if (!file.exists()&&!StringUtils.isEmpty(videoRawUrl)){
            downloadFile(videoPath);
        }
        findViewById(R.id.activity_video_fx).setOnClickListener(this);
        findViewById(R.id.activity_video_xz).setOnClickListener(this);
        findViewById(R.id.activity_video_bj).setOnClickListener(this);
        findViewById(R.id.activity_video_zf).setOnClickListener(this);
    }

    /**
     * Reads videoPath from the intent again on each click. The four action ids map to publish,
     * save, trim and share.
     */
    @Override
    public void onClick(View view) {
        Intent intent = getIntent();
        String videoPath = intent.getExtras().getString("videoPath");
        switch (view.getId()) {
            case R.id.activity_video_fx:
                new MaterialDialog.Builder(this)
                        .title("发布")
                        .content("一键发布至抖音？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Builds a share request whose video list holds the local path, or
                                // stays empty when the path is empty. Any exception thrown by
                                // share() is caught here and turned into a toast.
                                DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(VideoDetailActivity.this);
                                // 1.构建Request对象
                                // 2.填写分享视频的下载链接
                                // 3.用"Share.Request.mState"做为原样数据返回
                                Share.Request request = new Share.Request();
                                ArrayList<String> videoList = new ArrayList<>();
                                if (!TextUtils.isEmpty(videoPath)) {
                                    videoList.add(Uri.parse(videoPath).toString());
                                }
                                VideoObject video = new VideoObject();
                                video.mVideoPaths = videoList;
                                MediaContent mediaContent = new MediaContent();
                                mediaContent.mMediaObject = video;
                                request.mMediaContent = mediaContent;
                                request.mState = "ss";
                                try {
                                    //4.发送分享请求
                                    douYinOpenApi.share(request);
                                } catch (Exception e) {
                                    XToastUtils.info("同学，你是不是还没有安装抖音呢，快去安装，再来一键分享吧！");
                                }
                            }
                        })
                        .show();
                break;
            case R.id.activity_video_xz:
                // Broadcasts a media-scanner request only when the file at videoPath exists. If it
                // doesn't, nothing happens and no toast is shown.
                File file = new File(videoPath);
                if (file.exists()){
                    Uri uri = Uri.fromFile(file);
                    Intent scanIntent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanIntent.setData(uri);
                    sendBroadcast(scanIntent);
                    ToastUtils.toast("保存成功");
                }

                break;
            case R.id.activity_video_bj:
                // Hands the same videoPath to TrimVideoActivity, together with a fixed "type"
                // extra.
                Intent intentBJ = new Intent(VideoDetailActivity.this, TrimVideoActivity.class);
                intentBJ.putExtra("videoPath",videoPath);
                intentBJ.putExtra("type","aaa");
                startActivity(intentBJ);
                break;
            case R.id.activity_video_zf:
                shareVideo(this,videoPath);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity pause and resume to the player, which is guarded against a null
        // field.
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not just this one, and then detaches the
        // rotation listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape a back press only clicks the fullscreen button, which calls
        // resolveByClick, and the activity stays open. Any other type clears the callbacks and
        // leaves.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
    /**
     * Sends the same publish dialog and request as the fx case in onClick. Here, though, share()
     * is not wrapped in try/catch, so any exception it throws propagates.
     */
    @OnClick(R.id.file_share)
    public void onFileShareClicked() {
        new MaterialDialog.Builder(this)
                .title("发布")
                .content("一键发布至抖音？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(VideoDetailActivity.this);
                        // 1.构建Request对象
                        // 2.填写分享视频的下载链接
                        // 3.用"Share.Request.mState"做为原样数据返回
                        Share.Request request = new Share.Request();

                        ArrayList<String> videoList = new ArrayList<>();
                        if (!TextUtils.isEmpty(getIntent().getExtras().getString("videoPath"))
                        ) {
                            videoList.add(Uri.parse(getIntent().getExtras().getString("videoPath")).toString());
                        }
                        VideoObject video = new VideoObject();
                        video.mVideoPaths = videoList;
                        MediaContent mediaContent = new MediaContent();
                        mediaContent.mMediaObject = video;
                        request.mMediaContent = mediaContent;
                        request.mState = "ss";
                        //4.发送分享请求
                        douYinOpenApi.share(request);
                    }
                })
                .show();
    }

    /**
     * Same scan broadcast as the xz case. It needs a non-null videoPath extra, and does nothing
     * when that file is absent.
     */
    @OnClick(R.id.file_save)
    public void onFileSaveClicked() {
        File file = new File( getIntent().getExtras().getString("videoPath"));
        if (file.exists()){
            Uri uri = Uri.fromFile(file);
            Intent scanIntent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(uri);
            sendBroadcast(scanIntent);
            ToastUtils.toast("保存成功");
        }

    }

    /**
     * 下载文件
     *
     * @param videoPath 本地视频路径，用于确定保存的文件名
     */
    private void downloadFile(String videoPath) {
        // Clears the operation flag first. The handler sets it again only after onComplete posts
        // FLAG_DOWNLOAD_OK, and an error leaves it false.
        isCanOperateVideo = false;
        // Fixed folder under the external storage root, which is created if it is missing before
        // the download writes there.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mapdata/download";
        createDirectory(savePath);
        if (!StringUtils.isEmpty(videoPath)){
            // Keeps only the last path segment, e.g. "/a/b/clip.mp4" becomes "clip.mp4". With an
            // empty path, the timestamp name from the field stays in use.
            fileName = FileUtils.getFileName(videoPath);
        }
        XHttp.downLoad(videoParse.getVideoRawUrl())
                .savePath(savePath)
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Raises the progress view above the player so it stays visible during the
                        // download.
                        progressViewCircleSmall.bringToFront();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the progress view is stopped and hidden. FLAG_DOWNLOAD_OK is
                        // never sent, so isCanOperateVideo stays false.
                        progressViewCircleSmall.stopProgressAnimation();
                        progressViewCircleSmall.setVisibility(View.GONE);
                       XToastUtils.info("下载失败！");
                    }

                    @Override
                    public void update(long downloadSize, long totalSize, boolean done) {
                        // The ratio is rounded to two places and scaled to a percent. For example,
                        // 512 of 2048 bytes gives 0.25, which becomes 25, and 1 of 3 gives 0.33,
                        // which becomes 33. A totalSize of 0 makes div throw an
                        // ArithmeticException.
                        double divSize = div(downloadSize, totalSize, 2);
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = (int) (divSize * 100);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onComplete(String path) {
                        // Hides the progress view and then posts FLAG_DOWNLOAD_OK so the handler
                        // re-enables operations.
                        progressViewCircleSmall.stopProgressAnimation();
                        progressViewCircleSmall.setVisibility(View.GONE);
                        Message message = handler.obtainMessage();
                        message.what = FLAG_DOWNLOAD_OK;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Bound to the looper of the thread that constructs the activity when the fields are
     * initialized. Its messages are therefore handled on that thread.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Progress messages are ignored if the bound view has already been cleared.
            if (msg.what == 1&&progressViewCircleSmall!=null) {
                progressViewCircleSmall.setProgress(msg.arg1);
            }
            if (msg.what == FLAG_DOWNLOAD_OK) {
                isCanOperateVideo =true;
            }
        }
    };

    /**
     * 递归创建文件夹
     *
     * @param dirPath 文件夹路径
     */
    private void createDirectory(String dirPath) {
        // mkdirs also creates any missing parent folders. An existing folder is left untouched.
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 除法运算
     */
    private static double div(long v1, long v2, int scale) {
        // Going through Double.toString gives each BigDecimal the short decimal form of its value.
        // The quotient is then rounded half up to the given scale.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public void onCircleProgressStart(View view) {
    }

    @Override
    public void onCircleProgressFinished(View view) {
    }

    @Override
    public void onCircleProgressUpdate(View view, float progress) {
        switch (view.getId()) {
            case R.id.progressView_circle_small:
                break;
            default:
                break;
        }
    }

}
