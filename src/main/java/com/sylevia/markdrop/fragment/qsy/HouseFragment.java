/*
 * Home screen for turning a pasted short-video link into a parsed video result, with shortcuts to
 * album-based video tools, a profit page, a help page and a batch-parse page. A broadcast makes
 * the fragment read the clipboard into clipboardDataTemp and offer any link in a dialog; accepting
 * copies it into the edit box and reuses the btnMarkDrop click path. That path posts the link to
 * the parse endpoint and opens VideoResultActivity on success. Two background requests fill shared
 * state: the user info kept in response and read by some parse error dialogs, and the batch-parse
 * flag applied through handler.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.activity.video.VideoResultActivity;
import com.sylevia.markdrop.core.BaseFragment;
import com.sylevia.markdrop.core.http.bean.CustomApiResult;
import com.sylevia.markdrop.core.http.callback.TipCallBack;
import com.sylevia.markdrop.entity.QsyParamBean;
import com.sylevia.markdrop.entity.VideoParseBean;
import com.sylevia.markdrop.entity.mine.GetUserInfoResult;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.JurisdictionUtils;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.utils.Utils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.sylevia.markdrop.videocj.ui.activity.VideoAlbumActivity;
import com.sylevia.markdrop.widget.InputContentDialog;
import com.tencent.bugly.crashreport.BuglyLog;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 首页  去水印
 *
 */
public class HouseFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.showCorporate)
    public TextView txtShowCorporate;

    @BindView(R.id.radiusImageView)
    public RadiusImageView radiusImageView;

    @BindView(R.id.banner_video)
    public VideoView mVideoView;
    /**
     * Looked up by id in initViews instead of being bound; getBanner's success callback either
     * hides it or fills it with images and titles.
     */
    private Banner banner;

    /**
     * Dialog that shows the clipboard link; created in initViews, recreated in onResume if null,
     * and dismissed when the page stops being visible.
     */
    InputContentDialog customDialog;
    @BindView(R.id.btn_newProfit)
    public TextView btn_newProfit;

    @BindView(R.id.house_modify_md5)
    public RelativeLayout house_modify_md5;
    @BindView(R.id.btn_markDrop)
    public TextView btnMarkDrop;
    @BindView(R.id.house_multi_download_videos)
    public RelativeLayout btnMultDownloadVideos;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;


    /**
     * User info from getUserInfo; it stays null until that request succeeds and is handed to
     * UserCenterActivity from the parse error dialogs.
     */
    GetUserInfoResult response;

    @Override
    protected int getLayoutId() {
        return R.layout.house_fragment;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    private EditText house_edit;

    /**
     * Last clipboard text seen by the broadcast receiver, kept at full length; it feeds both the
     * link dialog and the batch-parse page, and starts as an empty string.
     */
    private String clipboardDataTemp = "";

    /**
     * True only when the batch-parse endpoint returns 1; any other value, or no response, leaves
     * the batch button hidden once the handler runs.
     */
    private boolean isHideOrShowMultiParse = false;
    private final int EventCode_HideOrShowMultiPars = 0x111;
    /**
     * Applies the batch flag on the looper of the thread that created the fragment, so the layout
     * changes run there rather than in the request callback. The row's weight sum is 5 with the
     * batch button and 4 without it, so the remaining items share the row when it is GONE.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EventCode_HideOrShowMultiPars) {
                if (isHideOrShowMultiParse) {//显示
                    bottomLayout.setWeightSum(5);
                    btnMultDownloadVideos.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setWeightSum(4);
                    btnMultDownloadVideos.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void initViews() {
        customDialog = new InputContentDialog(getContext(), R.style.custom_dialog);
        getBanner();

        findViewById(R.id.house_shiptogif).setOnClickListener(this);
        banner = (Banner) findViewById(R.id.banner);

        findViewById(R.id.house_caijian).setOnClickListener(this);
        house_edit = (EditText) findViewById(R.id.house_edit);
        house_edit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        house_edit.setGravity(Gravity.TOP);
        house_edit.setSingleLine(false);
        house_edit.setHorizontallyScrolling(false);
        findViewById(R.id.house_qingchu).setOnClickListener(this);
        btnMarkDrop.setOnClickListener(this);
        txtShowCorporate.setOnClickListener(this);
        radiusImageView.setOnClickListener(this);

        house_modify_md5.setOnClickListener(this);
        btn_newProfit.setOnClickListener(this);
        btnMultDownloadVideos.setOnClickListener(this);

        registerMainBroadCastReceiver();

        getUserInfo();
        getHideOrDisplayMultiDrop();//根据用户 获取是展示多解还是隐藏


        // Plays a bundled raw video; the completion listener sets the same URI and starts it
        // again, so the clip loops for as long as the view exists.
        if (mVideoView != null) {
            Random random = new Random();
            String uri_hhtp = StringUtils.concat("http://media.example", "/", "qsy_", random.nextInt(3), ".mp4");
            String uri = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.qsy_00;
            mVideoView.setVideoURI(Uri.parse(uri));
            mVideoView.start();
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVideoView.setVideoURI(Uri.parse(uri));
                    mVideoView.start();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also re-registers the receiver, which does nothing after the first registration because
        // the field stays set.
        if (customDialog == null) customDialog = new InputContentDialog(getContext(), R.style.custom_dialog);
        registerMainBroadCastReceiver();
    }

    /**
     * Called from both initViews and onResume. myBroadcastReceiver stays set after the first call,
     * so each fragment instance registers only once.
     */
    private void registerMainBroadCastReceiver() {
        if (myBroadcastReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("com.app_qsy.home");
            myBroadcastReceiver = new MyBroadcastReceiver();
            intentFilter.addAction("MainBroadCast");
            getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
        }
    }

    MyBroadcastReceiver myBroadcastReceiver;

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "MainBroadCast" action is handled, although the filter also accepts
            // "com.app_qsy.home". Only the first clip item is read, and any exception is logged to
            // BuglyLog instead of reaching the caller.
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager == null) return;
                if (!"MainBroadCast".equals(intent.getAction())) return;
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null) {
                    if (clipData.getItemCount() <= 0) return;
                    ClipData.Item itemAt = clipData.getItemAt(0);
                    if (itemAt == null) return;
                    // A first item with no text makes this throw, which the catch below logs, so
                    // no dialog is shown and clipboardDataTemp keeps its old value.
                    String str = itemAt.getText().toString();
                    clipboardDataTemp = str;
                    // Clearing the clipboard means the next broadcast does not offer the same link
                    // again. Text without a link is left on the clipboard.
                    if (str.contains("http://") || str.contains("https://")) clipboardManager.setText("");//清空剪切板
                    showClipBoardTextDialog();
                } else {
                    return;
                }
            } catch (Exception e) {
                BuglyLog.i("context:" + context.getClass().getName(), "exception error detail is :" + e.toString());
            }
        }
    }

    private void showClipBoardTextDialog() {
        boolean isRightUrl = !StringUtils.isEmpty(clipboardDataTemp) && (clipboardDataTemp.contains("http://") || clipboardDataTemp.contains("https://"));
        if (isRightUrl) {//链接
            showCpDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(myBroadcastReceiver);
            }
        }
    }

    /**
     * Any error from the user info request is treated as being logged out: the stored is_login
     * flag is set to false and the login screen is opened.
     */
    private void getUserInfo() {
        XHttp.get("/api/User/GetInfo")
                .execute(new CallBackProxy<CustomApiResult<GetUserInfoResult>, GetUserInfoResult>(new TipCallBack<GetUserInfoResult>() {
                    @Override
                    public void onSuccess(GetUserInfoResult getUserInfoResult) throws Throwable {
                        response = getUserInfoResult;
                    }

                    @Override
                    public void onError(ApiException e) {
                        MMKVUtils.put("is_login", false);
                        LoginActivity.start(getActivity());
                    }
                }) {
                });
    }

    /**
     * Asks the server whether batch parsing is allowed for this user and sends the result to
     * handler, which shows or hides the batch button.
     */
    private void getHideOrDisplayMultiDrop() {

        XHttp.get("/api/Home/IsBatchParse")
                .execute(new CallBackProxy<CustomApiResult<Integer>, Integer>(new TipCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) throws Throwable {
                        isHideOrShowMultiParse = integer == 1;
                        Message message = Message.obtain();
                        message.what = EventCode_HideOrShowMultiPars;
                        // arg1 carries the raw server value, but handleMessage reads only the flag
                        // field set above.
                        message.arg1 = integer;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.i("HouseFragmnet", "onError: " + e.toString());
                    }
                }) {
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_shiptogif:
                Intent gifintent = new Intent(getActivity(), VideoAlbumActivity.class);
                gifintent.putExtra("type", "gif");
                startActivity(gifintent);
                break;
            case R.id.house_caijian:
                Intent intent = new Intent(getActivity(), VideoAlbumActivity.class);
                intent.putExtra("type", "caijian");
                startActivity(intent);
                break;
            case R.id.house_modify_md5:


                Intent modifyMd5Intent = new Intent(getActivity(), VideoAlbumActivity.class);
                modifyMd5Intent.putExtra("type", "modifymd5");
                startActivity(modifyMd5Intent);
                break;
            case R.id.house_qingchu:
                house_edit.setText("");
                break;
            case R.id.radiusImageView:
                // On Android Q and later the in-app tutorial page opens; older versions open a
                // help web page instead.
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion >= Build.VERSION_CODES.Q) {
                    openNewPage(JiaoChengFragment.class);
                } else {
                    //版本在Q以下
                    Utils.goWeb(getContext(), "http://static.example/html/qsy_help.html");
                }
                break;
            case R.id.showCorporate:
                showCustomDialog();
                break;
            case R.id.btn_newProfit:
                // Users who are not logged in get a dialog whose confirm button opens
                // LoginActivity, and nothing else happens; the parse and batch buttons use the
                // same gate.
                if (!JurisdictionUtils.isLogin()) {
                    new MaterialDialog.Builder(getContext())
                            .title("去登录")
                            .content("请先登录，然后再进行操作。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    //登录
                                    LoginActivity.start(getContext());
                                }
                            })
                            .show();
                    return;
                }

                Intent intent_profit = new Intent(getActivity(), UserCenterActivity.class);
                intent_profit.putExtra("newProfit", "1");
                startActivity(intent_profit);
                break;
            case R.id.btn_markDrop:
                // Only emptiness is checked here, so whitespace or text without a link is still
                // sent to the server.
                String key = house_edit.getText().toString();
                if (key.isEmpty()) {
                    XToastUtils.error("请输入视频地址");
                    return;
                }
                if (!JurisdictionUtils.isLogin()) {
                    new MaterialDialog.Builder(getContext())
                            .title("去登录")
                            .content("请先登录，然后再进行操作。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    //登录
                                    LoginActivity.start(getContext());
                                }
                            })
                            .show();
                    return;
                }


                // The loading dialog can be cancelled by the user, which does not stop the
                // request; both callbacks dismiss it before doing anything else.
                LoadingDialog loadingDialog = WidgetUtils.getLoadingDialog(getActivity(), "去水印处理中，请稍后...")
                        .setIconScale(0.4f)
                        .setLoadingIcon(R.mipmap.ic_launcher)
                        .setLoadingSpeed(8);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                // The request body is QsyParamBean serialized to JSON with only video_url set to
                // the entered text.
                QsyParamBean qsyParamBean = new QsyParamBean();
                qsyParamBean.setVideo_url(key);
                String json = JsonUtil.toJson(qsyParamBean);
                XHttp.post("/api/VideoParse/Parse")
                        .upJson(json)
                        .execute(new CallBackProxy<CustomApiResult<VideoParseBean>, VideoParseBean>(new TipCallBack<VideoParseBean>() {
                            @Override
                            public void onError(ApiException e) {
                                loadingDialog.dismiss();
                                if (605 == e.getCode()) {
                                    new MaterialDialog.Builder(getActivity())
                                            .title("提示").content(e.getMessage())
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    UserCenterActivity.start(getActivity(), response);
                                                }
                                            })
                                            .show();
                                }
                                if (1001 == e.getCode()) {
                                    new MaterialDialog.Builder(getActivity())
                                            .title("提示").content(e.getMessage())
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    if (response != null) {
                                                        UserCenterActivity.start(getActivity(), response);
                                                    } else {
                                                        Toast.makeText(getActivity(), "获取个人信息失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            })
                                            .show();
                                }
                                // The empty branch lets 605 and 1001 skip the generic dialog,
                                // because they were already handled above.
                                if (e.getCode() == 605 || e.getCode() == 1001) {
                                } else {
                                    new MaterialDialog.Builder(getActivity())
                                            .title("提示").content("视频地址错误，请重新输入")
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    // Confirming the wrong-address dialog only moves the
                                                    // cursor to the end of the text so the user can
                                                    // correct it.
                                                    house_edit.setSelection(house_edit.getText().length());
                                                }
                                            })
                                            .show();
                                }

                            }

                            @Override
                            public void onSuccess(VideoParseBean videoParseBean) throws Throwable {
                                loadingDialog.dismiss();
                                if (videoParseBean == null || (videoParseBean != null && StringUtils.isEmpty(videoParseBean.getVideo_url()))) {
                                    XToastUtils.info("解析失败，请点击一键去水印重试");
                                    return;
                                }
                                VideoResultActivity.start(getActivity(), videoParseBean);
                            }
                        }) {
                        });
                break;
            case R.id.house_multi_download_videos://多解

                if (!JurisdictionUtils.isLogin()) {
                    new MaterialDialog.Builder(getContext())
                            .title("去登录")
                            .content("请先登录，然后再进行操作。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    //登录
                                    LoginActivity.start(getContext());
                                }
                            })
                            .show();
                    return;
                }
                // The batch page receives the last clipboard text under "videourl", not the edit
                // box contents, so it gets an empty string if no clipboard link was captured.
                ActivityUtils.startActivity(MultiQsyFragmentActivity.class, "videourl", clipboardDataTemp);

                break;
            default:
                break;
        }
    }

    /**
     * A null or empty banner list hides the banner. Otherwise titles and image paths are copied
     * into two lists in the same order, so the title at index i belongs to image i, and the banner
     * auto-plays with a 3000 ms delay.
     */
    private void getBanner() {
        XHttp.get("/api/Home/GetBanner")
                .execute(new CallBackProxy<CustomApiResult<List<com.sylevia.markdrop.entity.Banner>>, List<com.sylevia.markdrop.entity.Banner>>(new TipCallBack<List<com.sylevia.markdrop.entity.Banner>>() {
                    @Override
                    public void onSuccess(List<com.sylevia.markdrop.entity.Banner> bean) throws Throwable {
                        if (bean == null || bean.isEmpty()) {
                            HouseFragment.this.banner.setVisibility(View.GONE);
                            return;
                        }
                        List<String> titleList = new ArrayList<>();
                        List<String> list_path = new ArrayList<>();
                        for (com.sylevia.markdrop.entity.Banner banner : bean) {
                            titleList.add(banner.getBanner_name());
                            list_path.add(banner.getBanner_img());
                        }
                        HouseFragment.this.banner.setIndicatorGravity(6)
                                .setImages(list_path)
                                .setImageLoader(new GlideImageLoader(getActivity()))
                                .setBannerTitles(titleList)
                                .setDelayTime(3000)
                                .isAutoPlay(true)
                                .setBannerAnimation(Transformer.Default)
                                .setBannerStyle(6)
                                .start();
                        HouseFragment.this.banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                            }
                        });
                    }
                }) {
                });
    }

    /**
     * Shows a dialog built only from the dialog_coporate layout, with no buttons or callbacks.
     */
    private void showCustomDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_coporate, true)
                .show();
    }

    private void showCpDialog() {
        // Fills the dialog with the clipboard text and wires its buttons: the parse button copies
        // the link into the edit box and clicks btnMarkDrop, and the batch button clicks the batch
        // button, so both go through the same login checks as a manual tap.
        TextView tv = (TextView) customDialog.getEditText();
        String videoUrl = "";
        // Long links are shortened for display only; for a 400-character link the first 349
        // characters plus "...." are shown, while a 350-character link is shown whole.
        if (StringUtils.length(clipboardDataTemp) > 350){//视频链接过于太长，只截取一部分
            videoUrl = clipboardDataTemp.substring(0,349) + "....";
        }else{
            videoUrl = clipboardDataTemp == null ? "" : clipboardDataTemp;
        }
        tv.setText(videoUrl);
        customDialog.setBtnHide(2);
        customDialog.setOnMarkDropListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit box gets the full clipboard text, not the shortened preview, so the
                // parse request sees the whole link.
                HouseFragment.this.house_edit.setText(clipboardDataTemp);
                customDialog.dismiss();
                btnMarkDrop.performClick();
            }
        });
        customDialog.setOnMarkDropMultiListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                btnMultDownloadVideos.performClick();
            }
        });
        customDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("HouseFragment", "onStart: ");
        // Restarts the looping video when the fragment becomes started again.
        if (mVideoView != null) mVideoView.start();
    }


    /**
     * 获取剪切板文本
     *
     * @return 剪切板文本
     */
    private String getClipBoardData() {
        // Returns an empty string when there is no clipboard service, no clip, no items, or a first
        // item without text. Only the first item is read.
        String clipBoardText = "";
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) return clipBoardText;
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            if (clipData.getItemCount() <= 0) return clipBoardText;
            ClipData.Item itemAt = clipData.getItemAt(0);
            if (itemAt == null || itemAt.getText() == null) return clipBoardText;
            clipBoardText = itemAt.getText().toString();
        }
        return clipBoardText;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("HouseFragment", "setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {// 每次切换到当前页面时调用;
            if (mVideoView != null) mVideoView.start();
        } else {// 每次切换到其他页面时调用
            if (mVideoView != null) mVideoView.pause();
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }
    }
}
