/*
 * Lets the user paste a video link, sends it to the server's parse endpoint and opens a result
 * screen with the parsed data. Setup starts two GET requests, one for banner items and one for the
 * list of supported apps, and each request fills its own view when the response arrives. The parse
 * button has three checks in order: it rejects empty input, then offers a way to the login screen
 * when the user is not logged in, and only then shows a loading dialog and posts the link as JSON.
 * That dialog is dismissed on both the success path and the error path. On Android 6.0 and above,
 * storage permissions are also requested during setup.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.video.VideoResultActivity;
import com.sylevia.markdrop.adapter.VideoAppAdapter;
import com.sylevia.markdrop.core.BaseFragment;
import com.sylevia.markdrop.core.http.bean.CustomApiResult;
import com.sylevia.markdrop.core.http.callback.TipCallBack;
import com.sylevia.markdrop.entity.Banner;
import com.sylevia.markdrop.entity.QsyParamBean;
import com.sylevia.markdrop.entity.VideoApp;
import com.sylevia.markdrop.entity.VideoParseBean;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.JurisdictionUtils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.sylevia.markdrop.widget.SpaceItemDecoration;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.xuexiang.xaop.util.ClickUtils;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提取
 */
public class QsyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;//视频盒子
    @BindView(R.id.banner_qsy)
    SimpleImageBanner banner;//滚动条
    @BindView(R.id.et_video_url)
    EditText etVideoUrl;//去水印连接
    @BindView(R.id.btn_qsy)
    Button btnQsy;//去水印按钮
    @BindView(R.id.video_app_recyleview)
    RecyclerView videoAppRecyleview;//适用于App的RecyclerView

    OrientationUtils orientationUtils;

    /*********************适配于App的RecyclerView*********************/
    VideoAppAdapter videoAppAdapter;

    ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qsy;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // Both requests only start here and answer asynchronously. getVideoApp's callback writes
        // into videoAppAdapter, which is assigned further down in this method.
        getBanner();
        getVideoApp();
        btnQsy.setOnClickListener(this);
        ClickUtils.isFastDoubleClick(btnQsy);
        layoutVideo.setVisibility(View.GONE);//视频隐藏
        // Android 6.0 以上申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showConfirmAppPermissions();
        }

        //正在下载进度框
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平进度条
        progressDialog.setMessage("正在下载，请稍后...");
        progressDialog.incrementProgressBy(0);// 设置进度条初始进度为0
        progressDialog.setIndeterminate(false);

        // Four columns laid out top to bottom; the staggered manager lets items of different
        // heights pack without gaps.
        videoAppRecyleview.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        videoAppAdapter = new VideoAppAdapter();
        // Both gaps come from the same 10dp dimension; SpaceItemDecoration takes the vertical
        // value first and the horizontal value second.
        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.space_10dp);
        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.space_10dp);
        videoAppRecyleview.addItemDecoration(new SpaceItemDecoration(verticalSpacing, horizontalSpacing));
        videoAppRecyleview.setAdapter(videoAppAdapter);
    }

    private void getBanner() {
        // CallBackProxy unwraps the CustomApiResult envelope and passes only the inner list to
        // onSuccess. The empty braces at the end create an anonymous subclass, which lets the
        // proxy read its generic types at runtime to parse the body.
        XHttp.get("/api/Home/GetBanner")
                .execute(new CallBackProxy<CustomApiResult<List<Banner>>, List<Banner>>(new TipCallBack<List<Banner>>() {
                    @Override
                    public void onSuccess(List<Banner> banners) throws Throwable {
                        // A null or empty list hides the banner entirely. Otherwise each entry
                        // becomes one BannerItem, in the same order, so three banners give three
                        // slides.
                        if (banners != null && !banners.isEmpty()) {
                            List<BannerItem> bannerItemList = new ArrayList<>();
                            for (Banner bannerEntry : banners) {
                                BannerItem bannerItem = new BannerItem();
                                bannerItem.setImgUrl(bannerEntry.getBanner_img());
                                bannerItem.setTitle(bannerEntry.getBanner_name());
                                bannerItemList.add(bannerItem);
                            }
                            // The source must be set before startScroll, because scrolling cycles
                            // through the items already given.
                            banner.setSource(bannerItemList);
                            banner.startScroll();
                            banner.setVisibility(View.VISIBLE);
                            banner.setOnItemClickListener(new BaseBanner.OnItemClickListener<BannerItem>() {
                                @Override
                                public void onItemClick(View view, BannerItem model, int position) {

                                }
                            });
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }
                }) {
                });
    }

    private void getVideoApp() {
        XHttp.get("/api/Home/GetVideoAppList")
                .execute(new CallBackProxy<CustomApiResult<List<VideoApp>>, List<VideoApp>>(new TipCallBack<List<VideoApp>>() {
                    @Override
                    public void onSuccess(List<VideoApp> videoApps) throws Throwable {
                        // When the list is null or empty, the adapter keeps whatever it held
                        // before, which at first is nothing.
                        if (videoApps != null && !videoApps.isEmpty()) {
                            videoAppAdapter.setNewData(videoApps);
                        }
                    }
                }) {
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A second tap within the double-click interval sends nothing.
        if (id == R.id.btn_qsy && !ClickUtils.isFastDoubleClick(view)) {
            // Only a zero-length string is rejected here; text made of spaces still goes to the
            // server.
            String strVideoUrl = etVideoUrl.getText().toString();
            if (strVideoUrl.isEmpty()) {
                XToastUtils.error("请输入视频地址");
                return;
            }
            // The login check runs before any request is built. A user who is not logged in gets
            // the dialog and no parse call; its positive button opens the login screen and the
            // negative button just closes it.
            if (!JurisdictionUtils.isLogin()) {
                new MaterialDialog.Builder(getContext())
                        .title("去登录")
                        .content("请先登录，然后再进行操作。")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                LoginActivity.start(getContext());
                            }
                        })
                        .show();
                return;
            }
            // Making the dialog cancelable only lets the user hide it; the request below keeps
            // running and its callbacks still fire.
            LoadingDialog loadingDialog = WidgetUtils.getLoadingDialog(getActivity(), "提取中，请稍后...").setIconScale(0.4f).setLoadingSpeed(8);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            // The request body is the JSON form of QsyParamBean, carrying the link exactly as
            // typed.
            QsyParamBean qsyParamBean = new QsyParamBean();
            qsyParamBean.setVideo_url(strVideoUrl);
            XHttp.post("/api/VideoParse/Parse")
                    .upJson(JsonUtil.toJson(qsyParamBean))
                    .execute(new CallBackProxy<CustomApiResult<VideoParseBean>, VideoParseBean>(new TipCallBack<VideoParseBean>() {
                        @Override
                        public void onError(ApiException e) {
                            // The dialog shows the exception's message text, so the user sees
                            // whatever reason the error carries.
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content(e.getMessage())
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    })
                                    .show();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(VideoParseBean videoParseBean) throws Throwable {
                            // The loading dialog is closed before navigating, and the parsed bean
                            // is passed on to the result screen as it came from the server.
                            loadingDialog.dismiss();
                            VideoResultActivity.start(getActivity(), videoParseBean);
                        }
                    }) {
                    });
        }
    }

    /**
     * 显示确认申请权限
     */
    public void showConfirmAppPermissions() {
        // Only the write permission's state is checked. When it is missing, read is requested
        // alongside it in the same call.
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // 判断应用是否已获得授权
        if (ContextCompat.checkSelfPermission(getContext(), writePermission) != PackageManager.PERMISSION_GRANTED) {
            // 只有在不需要向用户解释时才申请权限，1是申请权限结果的返回参数
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), writePermission)) {
                // Calling ActivityCompat with getActivity() sends the result to the host
                // activity's onRequestPermissionsResult under request code 1, not to this
                // fragment.
                ActivityCompat.requestPermissions(getActivity(), new String[]{writePermission, readPermission}, 1);
            }
        }
    }
}
