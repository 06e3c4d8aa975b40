/*
 * Takes a link typed or pasted into a text field, posts it with a paging cursor to a parse-list
 * endpoint, and shows the returned videos in a two-column staggered grid. A first page uses an
 * empty cursor and is started by pull-to-refresh, by the initial autoRefresh or by the parse
 * button. Later pages send the stored next_cursor and are started by load-more or the load-more
 * button. The success callback replaces or appends the adapter's items according to the isRefresh
 * value passed into doMultiParseVideos, and updates the shared hasMore and next_cursor fields. A
 * broadcast receiver reads the clipboard and offers any http or https text as the link, and user
 * info fetched at start is kept for the dialogs shown on certain error codes.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.adapter.MultiVideoParseAdapter;
import com.sylevia.markdrop.core.BaseFragment;
import com.sylevia.markdrop.core.http.bean.CustomApiResult;
import com.sylevia.markdrop.core.http.callback.TipCallBack;
import com.sylevia.markdrop.entity.MultiQsyParamBean;
import com.sylevia.markdrop.entity.MultiVideoParseBeanResponse;
import com.sylevia.markdrop.entity.VideoParseBean;
import com.sylevia.markdrop.entity.mine.GetUserInfoResult;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.JurisdictionUtils;
import com.sylevia.markdrop.utils.Utils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.sylevia.markdrop.widget.GridSpacingItemDecoration;
import com.sylevia.markdrop.widget.InputContentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@Page(anim = CoreAnim.slide, name = "批量去水印")
public class MultiQsyFragment extends BaseFragment {
    /**
     * Tag for the Log calls made around the parse request.
     */
    public static final String TAG = "MultiQsyFragment";
    /**
     * Switches between the empty view and the content view: empty when refresh finds a blank field
     * or when a request ends with no items in the adapter.
     */
    @BindView(R.id.ll_stateful)
    StatefulLayout mLlStateful;
    @BindView(R.id.rl_help)
    public RelativeLayout rl_help;
    @BindView(R.id.btn_markDrop )
    public TextView btn_markDrop;
    @BindView(R.id.btn_loadmore )
    public TextView btn_loadmore;

    @BindView(R.id.house_qingchu)
    public TextView btn_qinchu;
    @BindView(R.id.house_edit) public EditText house_edit;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_video)
    public RecyclerView mRecyclerView;
    private MultiVideoParseAdapter multiVideoParseAdapter;
    /**
     * Backing list handed to the adapter's constructor; first pages go through the adapter's
     * refresh and later pages through its loadMore.
     */
    private List<VideoParseBean> data_multiVideoParseAdapter = new ArrayList<>();
    /**
     * Set from the "videourl" argument in initViews and from the trimmed field on refresh; the
     * request itself reads the field text directly, not this value.
     */
    private String videoString = "";
    /**
     * Created once in setup and reused for every clipboard prompt; showCpDialog sets its text and
     * listeners again each time it opens it.
     */
    InputContentDialog customDialog;

    /**
     * Starts false, so a load-more before any successful response ends with no more data. It is
     * reset on every success and set true only when the server reports more data with a non-empty
     * cursor.
     */
    private boolean hasMore = false;
    /**
     * Written by the refresh and load-more listeners; the request callback reads its own parameter
     * of the same name, not this field.
     */
    private boolean isRefresh = true;

    /**
     * Last clipboard text read by the receiver; its preview fills the dialog and its full text
     * goes into the field on confirm.
     */
    private  String clipboardDataTemp = "";

    /**
     * Empty means the first page; cleared by the refresh listener and replaced only by a success
     * that reports more data.
     */
    private String next_cursor = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qsy_multi;
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent qsyIntent = new Intent("com.app_qsy.home");
    }

    /**
     * Wires views and listeners first, then fetches user info, then prefills the field from the
     * "videourl" argument when that value is non-empty.
     */
    @Override
    protected void initViews() {
        BindControlActionAndData();
        getUserInfo();
        videoString = getArguments().getString("videourl");
        if(!StringUtils.isEmpty(videoString)){
            house_edit.setText(videoString);
        }
    }

    @Override
    public Context getContext(){
        return super.getContext();
    }

    /**
     * Listeners and the adapter are attached before autoRefresh, so the automatic refresh runs
     * through onRefresh against a ready list.
     */
    public void BindControlActionAndData() {
        btn_markDrop.setOnClickListener(this::doClick);
        btn_loadmore.setOnClickListener(this::doClick);
        btn_qinchu.setOnClickListener(this::doClick);
        rl_help.setOnClickListener(this::doClick);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(getContext(), 5), true));
        mRecyclerView.setNestedScrollingEnabled(false);

        // If the named header class cannot be built, getRefreshHeader returns null and that null
        // is what is set here.
        mRefreshLayout.setRefreshHeader(getRefreshHeader("WaveSwipeHeader"));

        multiVideoParseAdapter = new  MultiVideoParseAdapter(data_multiVideoParseAdapter,getContext());
        mRecyclerView.setAdapter(multiVideoParseAdapter);

        // Clears the cursor so the request asks for the first page; a blank field ends the refresh
        // and shows the empty view without sending anything.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                next_cursor = "";
                // The gate checks the trimmed text field, which the request itself reads.
                videoString = StringUtils.getStringTrim(house_edit.getText().toString());
                if (StringUtils.isEmpty(videoString)) {
                    mLlStateful.showEmpty();
                    mRefreshLayout.finishRefresh();
                    return;
                }

                //开始解析视频
                doMultiParseVideos(isRefresh,next_cursor);

            }
        });
        // When hasMore is false no request is sent; the layout is told there is no more data,
        // which stops further load-more prompts.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                isRefresh = false;
                if (!hasMore) {
                    XToastUtils.toast("数据全部加载完毕");
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                //开始加载
                doMultiParseVideos(isRefresh,next_cursor);
            }
        });
        mRefreshLayout.autoRefresh();

        customDialog = new InputContentDialog(getContext(), R.style.custom_dialog);

        // The receiver answers only broadcasts carrying this action.
        IntentFilter qsyFilter = new IntentFilter("com.app_qsy.home");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Registered on the context for the "com.app_qsy.home" action, and removed with the view.
        // Each broadcast makes the receiver read the clipboard.
        getContext().registerReceiver(myBroadcastReceiver, qsyFilter);
    }

    /**
     * Pairs with the registration made during view setup, so each created view registers and
     * unregisters the receiver once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * The parse button asks for a first page with an empty cursor but leaves the isRefresh and
     * next_cursor fields untouched. The help entry opens the tutorial page on Android 10 (API 29)
     * and later, and a web page on older versions.
     */
    public void doClick(View v){
       switch (v.getId()){
           case R.id.btn_markDrop:
               doMultiParseVideos(true,"");
               break;
           case R.id.btn_loadmore:
               doMultiParseVideos(false,next_cursor);
               break;
           case R.id.house_qingchu:
               house_edit.setText("");
               break;
           case R.id.rl_help:
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                   openNewPage(JiaoChengFragment.class);
               } else {
                   Utils.goWeb(getContext(), "http://help.example/html/qsy_help.html");
               }
               break;
       }
    }


    /**
     * Stays null until the GetInfo request succeeds; the 1001 error dialog checks for null, the
     * 605 dialog passes it on as is.
     */
    GetUserInfoResult userInfoResult;
    /**
     * A single GET made during setup; errors go to TipCallBack's own handling, and nothing else
     * happens on failure.
     */
    private void getUserInfo(){
        XHttp.get("/api/User/GetInfo")
                .execute(new CallBackProxy(new TipCallBack<GetUserInfoResult>() {
                    @Override
                    public void onSuccess(GetUserInfoResult data) throws Throwable {
                        userInfoResult = data;
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Login is checked before anything else; when logged out, a dialog offers to open login and no
     * request is made.
     */
    private void doMultiParseVideos(boolean isRefresh,String nextCursor) {
        //解析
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
                    }).show();
            return;
        }
        // Reads the raw, untrimmed field text; if reading throws, the value stays empty and the
        // empty-input branch below handles it.
        String videoUrl = "";
        try {
            videoUrl = house_edit.getText().toString();
        }catch (Exception e) {
            Log.i(TAG, "doMultiParseVideos: ");
        }
        // An empty field ends both the refresh and load-more animations, since either gesture may
        // have started this call.
        if (videoUrl.isEmpty()) {
            XToastUtils.error("请输入解析地址");
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }
        // Cancelable loading dialog, dismissed at the start of both the error and the success
        // callbacks.
        LoadingDialog loadingDialog = WidgetUtils.getLoadingDialog(getContext(), "拼命加载中，请稍后...")
                .setIconScale(0.4F)
                .setLoadingIcon(R.mipmap.ic_launcher)
                .setLoadingSpeed(8);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        // Request body with video_url and next_cursor; an empty cursor asks the server for the
        // first page.
        MultiQsyParamBean videoData = MultiQsyParamBean.builder()
                .video_url(videoUrl)
                .next_cursor(nextCursor)
                .build();
        XHttp.post("/api/VideoParse/ParseList")
                .upJson(JsonUtil.toJson(videoData))
                .execute(new CallBackProxy<CustomApiResult<MultiVideoParseBeanResponse>, MultiVideoParseBeanResponse>(new TipCallBack<MultiVideoParseBeanResponse>() {

                    // Ends the animations first (showing the empty view if the adapter holds
                    // nothing), then shows one dialog chosen by error code. The toast at the end
                    // is shown for every code.
                    @Override
                    public void onError(ApiException e) {
                        loadingDialog.dismiss();
                        setRefreshStatus();
                        // For example, code 605 shows only this dialog, because the last branch
                        // excludes 605 and 1001; its positive button opens the user center with
                        // the stored user info.
                        if (605 == e.getCode()){

                            new MaterialDialog.Builder(getContext())
                                    .title("提示")
                                    .content(e.getDetailMessage())
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            UserCenterActivity.start(getContext(), userInfoResult);
                                        }
                                    }).show();
                        }

                        if (1001 == e.getCode()){
                            new MaterialDialog.Builder(getContext())
                                    .title("提示")
                                    .content(e.getMessage())
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if(userInfoResult != null) {
                                                UserCenterActivity.start(getContext(), userInfoResult);
                                            }else{
                                                Toast.makeText(getContext(),"获取个人信息失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }).show();
                        }
                        // Any other code shows the server message; its positive button puts the
                        // cursor at the end of the field text so the link can be edited.
                        if((e.getCode() != 605 && e.getCode() != 1001) ){
                            new MaterialDialog.Builder(getContext())
                                    .title("提示")
                                    .content(e.getMessage())
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            house_edit.setSelection(house_edit.getText().length());
                                        }
                                    }).show();
                        }
                        XToastUtils.error("不好意思客官,视频飞走了，请点击  批量视频解析  再试一次看看。");
                    }

                    @Override
                    public void onSuccess(MultiVideoParseBeanResponse data) throws Throwable {
                        loadingDialog.dismiss();
                        //数据添加到适配器
                        Log.i(TAG, "onSuccess: "+JsonUtil.toJson(data));
                        // The load-more button is hidden on every successful response.
                        btn_loadmore.setVisibility(View.GONE);
                        hasMore = false;
                        // Example: has_more true with next_cursor "abc" sets hasMore and stores
                        // "abc"; has_more true with an empty cursor leaves hasMore false, so the
                        // next load-more ends with no more data.
                        if (data.has_more && !StringUtils.isEmpty(data.next_cursor)) {
                            hasMore = true;
                            next_cursor = data.next_cursor;
                        }
                        //下拉
                        if (isRefresh) {
                            // An empty first page does not call refresh, so items from an earlier
                            // result stay on screen; the empty view appears only if the adapter is
                            // empty.
                            if (data.list.size() == 0) {
                                setRefreshStatus();
                            }
                            if (data.list.size() > 0) {
                                multiVideoParseAdapter.refresh(data.list);
                                mLlStateful.showContent();
                                // Load-more is enabled only after a first page that returned
                                // items.
                                mRefreshLayout.setEnableLoadMore(true);
                                mRefreshLayout.finishRefresh();
                            }
                        }
                        //上拉
                        if (!isRefresh) {
                            // An empty later page just ends the animations; the items already
                            // shown stay in the adapter.
                            if (data.list.size() == 0) {
                                setRefreshStatus();
                            }
                            if (data.list.size() > 0) {
                                multiVideoParseAdapter.loadMore(data.list);
                                mRefreshLayout.finishLoadMore();
                                mRefreshLayout.finishRefresh();
                            }
                        }
                    }
                }) {

                });
    }

    /**
     * Loads the header class by simple name from the SmartRefresh header package and calls its
     * Context constructor. Any failure, such as an unknown name or a missing constructor, prints
     * the stack trace and yields null.
     */
    private com.scwang.smartrefresh.layout.api.RefreshHeader getRefreshHeader(String headerName) {
        try {
            Class<?> headerClass = Class.forName("com.scwang.smartrefresh.header." + headerName);
            Constructor<?> constructor = headerClass.getConstructor(Context.class);
            return  (RefreshHeader) constructor.newInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ends both the refresh and load-more animations in either case; the only difference is
     * showing the empty view when the adapter has no items. Does nothing before the adapter
     * exists.
     */
    private void setRefreshStatus() {
        if (multiVideoParseAdapter != null) {
            if (multiVideoParseAdapter.getItemCount() == 0) {
                mLlStateful.showEmpty();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        }
    }
    private void showClipBoardTextDialog() {
        if (!StringUtils.isEmpty(clipboardDataTemp)) {
            if (clipboardDataTemp.contains("http://") || clipboardDataTemp.contains("https://")) {
                showCpDialog();
            }
        }
    }
    /**
     * Fills the shared dialog with a preview of the clipboard text and binds its buttons;
     * confirming puts the full text into the field and starts a parse.
     */
    private void showCpDialog(){
        TextView et = (TextView) customDialog.getEditText();
        String  previewText = "";
        // Text longer than 350 characters is cut for the preview: a 400-character text shows its
        // first 349 characters plus "....", 353 in all, while the full text is still what confirm
        // copies.
        if(StringUtils.length(clipboardDataTemp) > 350){
            previewText = clipboardDataTemp.substring(0,349) + "....";
        }else{
            previewText = clipboardDataTemp;
            if(previewText == null){
                previewText = "";
            }
        }
        et.setText(previewText);
        customDialog.setBtnHide(1);
        // Confirm puts the full clipboard text into the field, closes the dialog and clicks the
        // parse button, which runs a first-page request through doClick.
        customDialog.setOnMarkDropMultiListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定按钮需要做的事写在这里
                house_edit.setText(clipboardDataTemp);
                customDialog.dismiss();
                //自动点击解析
                btn_markDrop.performClick();
            }
        });
        customDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消按钮需要做的事写在这里
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Reads only the first clip item, and stores its text in clipboardDataTemp whether or not it
     * contains a link.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the fragment's own context for the clipboard service rather than the context
            // passed to onReceive.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 处理复制粘贴的数据
            if (cm != null) {
                ClipData primaryClip = cm.getPrimaryClip();
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    ClipData.Item item = primaryClip.getItemAt(0);
                    // A clip without text, such as an image, is skipped.
                    if (item != null && item.getText() != null) {
                        String clipText = item.getText().toString();
                        clipboardDataTemp = clipText;
                        // The clipboard is emptied after reading a link, so the same link is not
                        // offered again on the next broadcast. Other text is left on it.
                        if (clipText.contains("http://") || clipText.contains("https://")) cm.setText("");
                        showClipBoardTextDialog();
                    }
                }
            }
        }
    }
    /**
     * Assigned during view setup and used for both registering and unregistering.
     */
    MyBroadcastReceiver myBroadcastReceiver;
}
