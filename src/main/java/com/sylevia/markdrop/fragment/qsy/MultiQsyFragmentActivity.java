/*
 * Lets a logged-in user paste a video link, posts it with a paging cursor to the list-parse
 * endpoint, and shows the returned videos in a two-column staggered grid. Pull-to-refresh and the
 * parse button send an empty cursor and replace the grid. Load-more and the load-more button send
 * the cursor kept from the last successful response and append to the grid. The response callback
 * writes hasMore and next_cursor, and the load-more listener reads them, so paging depends on an
 * earlier successful page. On each resume the activity broadcasts to its own receiver, which
 * checks the clipboard for an http or https link and offers to parse it.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.adapter.MultiVideoParseAdapter;
import com.sylevia.markdrop.core.BaseActivity;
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
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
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

public class MultiQsyFragmentActivity extends BaseActivity {
    public static final String TAG="MultiQsyFragment";
    /**
     * Filled by getUserInfo when the user-info request succeeds; it stays null until then and
     * after a failed request.
     */
    GetUserInfoResult userInfoResult;
    /**
     * Created once in BindControlActionAndData and shown again by showCpDialog each time a
     * clipboard link is offered.
     */
    InputContentDialog customDialog;

    @BindView(R.id.rl_video)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_stateful)
    StatefulLayout mLlStateful;
    private MultiVideoParseAdapter multiVideoParseAdapter; /*短视频适配器*/
    /**
     * List handed to the adapter's constructor; later pages reach the adapter through its refresh
     * and loadMore methods.
     */
    private List<VideoParseBean> data_multiVideoParseAdapter = new ArrayList<>();
    @BindView(R.id.btn_markDrop)
    public TextView btn_markDrop;
    @BindView(R.id.house_edit)
    public EditText house_edit;
    @BindView(R.id.btn_loadmore)
    public TextView btn_loadmore;
    @BindView(R.id.house_qingchu)
    public TextView btn_qinchu;
    @BindView(R.id.rl_help)
    public RelativeLayout rl_help;

    /**
     * Holds the trimmed box text from the last pull-to-refresh, or the videourl extra;
     * doMultiParseVideos reads the input box itself, not this field.
     */
    private String videoString="";

    /**
     * True only when the last successful response had has_more set and a non-empty next_cursor;
     * while it is false the load-more listener sends no request.
     */
    private boolean hasMore=false;
    /**
     * Written by the refresh and load-more listeners, but the response callback chooses between
     * replacing and appending from doMultiParseVideos' parameter of the same name, which shadows
     * this field.
     */
    private  boolean isRefresh=true;
    /**
     * Full clipboard text from the last broadcast, kept untruncated so that the dialog's parse
     * action puts the whole text in the input box.
     */
    private  String clipboardDataTemp="";
    /**
     * Registered at most once in registerMainBroadCastReceiver and unregistered in onDestroy.
     */
    MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Cursor for the next load-more. Pull-to-refresh clears it, and a response overwrites it only
     * when it reports more data, so otherwise the old cursor stays.
     */
    private String next_cursor="";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qsy_multi;
    }

    /**
     * Returns the activity itself, so calls written in fragment style as getContext() work here.
     */
    private Context getContext() {
        return this;
    }


    @Override
    public void onResume() {
        super.onResume();
        // setAction replaces the action given to the constructor, so the broadcast carries only
        // "MultiQsyFragmentActivity", the one action the receiver acts on; every resume therefore
        // triggers a clipboard check.
        Intent qsyIntent=new Intent("com.app_qsy.home");
        qsyIntent.setAction("MultiQsyFragmentActivity");
        sendBroadcast(qsyIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is created during onCreate; the null check avoids unregistering a receiver
        // that was never registered.
        if(myBroadcastReceiver!=null) {
            unregisterReceiver(myBroadcastReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarLightMode(this);
        initViews();
    }

    /**
     * Binds listeners and the grid, which also requests an automatic refresh and registers the
     * receiver. It then starts the user-info request and copies a non-empty videourl extra into
     * the input box.
     */
    protected void initViews() {
        BindControlActionAndData();
        getUserInfo();

        videoString = getIntent().getStringExtra("videourl");
        if (!StringUtils.isEmpty(videoString)) {
            house_edit.setText(videoString);
        }
    }

    public void BindControlActionAndData() {
        btn_markDrop.setOnClickListener(this::doClick);
        btn_loadmore.setOnClickListener(this::doClick);
        btn_qinchu.setOnClickListener(this::doClick);
        rl_help.setOnClickListener(this::doClick);

        //StaggeredGridLayoutManager 纵向布局，第一个参数是列数
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Two columns, matching the layout manager, with a 5 dp gap converted to pixels for the
        // current screen density.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(getContext(), 5), true));
        mRecyclerView.setNestedScrollingEnabled(false);

        // The header is built by reflection in getRefreshHeader, which returns null if the named
        // class cannot be created.
        mRefreshLayout.setRefreshHeader(getRefreshHeader("WaveSwipeHeader"));

        multiVideoParseAdapter = new MultiVideoParseAdapter(data_multiVideoParseAdapter, getContext());
        mRecyclerView.setAdapter(multiVideoParseAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // A refresh always starts from the first page: the cursor field is cleared, and an
            // empty box shows the empty state and stops the indicator without sending a request.
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                next_cursor="";
                videoString = StringUtils.getStringTrim(house_edit.getText().toString());
                if (StringUtils.isEmpty(videoString)){
                    mLlStateful.showEmpty();
                    mRefreshLayout.finishRefresh();
                    return;
                }
                doMultiParseVideos(isRefresh,next_cursor);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new  OnLoadMoreListener() {
            // When the last response reported no further page, the indicator closes in its
            // no-more-data state and no request is sent.
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                if (!hasMore){
                    XToastUtils.toast("数据全部加载完毕");
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                doMultiParseVideos(isRefresh,next_cursor);
            }
        });

        //触发自动刷新
        mRefreshLayout.autoRefresh();

        customDialog = new InputContentDialog(getContext(), R.style.custom_dialog);
        // Registered here, inside onCreate, so the receiver is already listening when onResume
        // sends its first broadcast.
        registerMainBroadCastReceiver();
    }

    /**
     * The parse button asks for page one with an empty cursor but leaves the next_cursor field
     * unchanged. The load-more button sends the stored cursor without checking hasMore.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.rl_help: {
                // Android Q and later open JiaoChengFragment through openNewPage; older versions
                // hand the help address to Utils.goWeb.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                    openNewPage(JiaoChengFragment.class);
                }else{
                    Utils.goWeb(getContext(),"http://help.example/html/help.html");
                }
                break;
            }
            case R.id.btn_markDrop:
                doMultiParseVideos(true,"");
                break;
            case R.id.btn_loadmore:
                doMultiParseVideos(false,next_cursor);
                break;
            case R.id.house_qingchu:
                house_edit.setText("");
                break;
        }
    }

    private void getUserInfo() {
        // The result is only stored in userInfoResult; errors go to TipCallBack's own onError
        // handling.
        XHttp.get("/api/User/GetInfo").execute(new CallBackProxy(new TipCallBack<GetUserInfoResult>() {
            @Override
            public void onSuccess(GetUserInfoResult result) throws Throwable {
                userInfoResult = result;
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * The cursor from a response is written to the field. Asks the user to log in first and sends
     * no request while logged out; the pull or load-more indicator that led here is stopped.
     */
    private void doMultiParseVideos(boolean isRefresh, String  nextCursor) {
        // Both indicators are finished because the caller may be either a refresh or a load-more.
        if(!JurisdictionUtils.isLogin()){
            new MaterialDialog.Builder(getContext()).title("去登录").content("请先登录，然后再进行操作。").positiveText("确定").negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            LoginActivity.start(getContext());
                        }
                    }).show();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }

        String url;
        try {
            // The box text is sent untrimmed, unlike in the refresh listener, so only a
            // zero-length entry is stopped by the check below.
            url = house_edit.getText().toString();
        } catch (Exception e){
            Log.i(TAG, "doMultiParseVideos: ");
            url="";
        }

        if (url.isEmpty())   {
            XToastUtils.error("请输入解析地址");
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            return;
        }

        // The dialog is cancelable, so the user can close it while the request runs; both
        // callbacks also dismiss it.
        final LoadingDialog loadingDialog = WidgetUtils.getLoadingDialog(getContext(), "拼命加载中，请稍后...")
                .setIconScale(0.4F)
                .setLoadingIcon(R.mipmap.ic_launcher)
                .setLoadingSpeed(8);
        loadingDialog.setCancelable(true);
        loadingDialog.show();


        // The JSON body carries video_url and next_cursor; the refresh paths pass an empty cursor.
        MultiQsyParamBean param = MultiQsyParamBean.builder()
                .video_url(url)
                .next_cursor(nextCursor)
                .build();

        // Inside these callbacks isRefresh is this method's parameter, captured at call time, so a
        // listener changing the field later does not alter how this response is applied.
        XHttp.post("/api/VideoParse/ParseList").upJson(JsonUtil.toJson(param)).execute(new CallBackProxy<CustomApiResult<MultiVideoParseBeanResponse>, MultiVideoParseBeanResponse>(new TipCallBack<MultiVideoParseBeanResponse>() {
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
                // Called before the code checks, so the indicators stop on every error path.
                setRefreshStatus();
                // Code 5010 ends with a toast. Code 605 shows a dialog that opens
                // UserCenterActivity with newProfit set to "1". Any other code shows a retry
                // dialog whose confirm button moves the caret to the end of the input.
                if(5010==e.getCode()){
                    XToastUtils.info("已经到底了哦，没有更多视频啦亲");
                    return;
                }else if(605==e.getCode()){
                    new MaterialDialog.Builder(getContext()).title("提示").content("您今日的免费次数已用完，一杯钱奶茶支持下我们吧").positiveText("确定").negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(MultiQsyFragmentActivity.this, UserCenterActivity.class);
                                    intent.putExtra("newProfit", "1");
                                    startActivity(intent);
                                }
                            }).show();
                    return;
                }
                new MaterialDialog.Builder(getContext()).title("提示").content("对不起客官，解析没有成功，请再试一次或者检查看看您粘贴的URL地址信息是否正确。").positiveText("确定").negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                house_edit.setSelection(house_edit.getText().length());
                            }
                        }).show();
            }

            @Override
            public void onSuccess(MultiVideoParseBeanResponse response) throws Throwable {
                loadingDialog.dismiss();
                Log.i(TAG, "onSuccess: "+JsonUtil.toJson(response));
                // The load-more button is hidden after every successful response, and nothing in
                // this class makes it visible again.
                btn_loadmore.setVisibility(View.GONE);
                // Reset first, so a response without has_more or without a cursor ends paging; the
                // cursor field changes only inside the if.
                hasMore=false;
                if(response.has_more&&!StringUtils.isEmpty(response.next_cursor)){
                    hasMore=true;
                    MultiQsyFragmentActivity.this.next_cursor=response.next_cursor;
                }

                // On refresh, an empty list keeps the current grid and goes through
                // setRefreshStatus. A non-empty list replaces the grid, shows the content and
                // re-enables load-more.
                if(isRefresh){
                    if(response.list.size()==0){
                        setRefreshStatus();
                    }
                    if(response.list.size()>0){
                        multiVideoParseAdapter.refresh(response.list);
                        mLlStateful.showContent();
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.finishRefresh();
                    }
                }
                // On load-more, a null or empty list finishes the indicators and shows the
                // end-of-list toast; otherwise the items are appended and both indicators are
                // finished.
                if(!isRefresh){
                    if(response.list == null || (response.list!=null&&response.list.size()==0)){
                        setRefreshStatus();
                        XToastUtils.info("已经到底了哦，没有更多视频啦亲");
                    }
                    if(response.list!=null&&response.list.size()>0){
                        multiVideoParseAdapter.loadMore(response.list);
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                    }
                }
            }
        }) {
        });
    }


    /**
     * Loads a header class by simple name from com.scwang.smartrefresh.header and calls its
     * Context constructor; any reflection failure is printed and null is returned.
     */
    private RefreshHeader getRefreshHeader(String className) {
        try {
            Class<?> cls = Class.forName("com.scwang.smartrefresh.header." + className);
            Constructor<?> constructor = cls.getConstructor(Context.class);
            return (RefreshHeader) constructor.newInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both indicators are finished in every case, and an adapter with no items also switches the
     * stateful layout to its empty view. Nothing happens if the adapter has not been created yet.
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

    private void registerMainBroadCastReceiver() {
        // The guard stops a second call from registering another receiver. The filter accepts two
        // actions, but onReceive acts on only one of them.
        if(myBroadcastReceiver==null) {
            IntentFilter intentFilter = new IntentFilter("com.app_qsy.home");
            myBroadcastReceiver = new MyBroadcastReceiver();
            intentFilter.addAction("MultiQsyFragmentActivity");
            registerReceiver(myBroadcastReceiver, intentFilter);
        }
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ClipboardManager clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null){
                return;
            }
            String action = intent.getAction();
            // Broadcasts under the other filtered action, "com.app_qsy.home", are ignored.
            if(!"MultiQsyFragmentActivity".equals(action)){
                return;
            }
            ClipData data = clipboardManager.getPrimaryClip();
            // Only the first clip item's text is used; a missing clip, item or text ends the check
            // without a dialog.
            if (data == null || data.getItemCount() <= 0 || data.getItemAt(0) == null){
                return;
            }
            ClipData.Item item = data.getItemAt(0);
            CharSequence itemText = item.getText();
            if (itemText == null){
                return;
            }
            String contentText = itemText.toString();
            // Stored before the link test, so text without a link is kept here too;
            // showClipBoardTextDialog then shows the dialog only for http or https text.
            clipboardDataTemp = contentText;
            // Clearing the clipboard stops the same link from being offered again on the next
            // resume. Text without a link is left on the clipboard.
            if (contentText.contains("http://") || contentText.contains("https://")) clipboardManager.setText("");
            showClipBoardTextDialog();
        }
    }

    /*
     * 显示剪切板解析框
     * */
    private void showClipBoardTextDialog(){
        // This is a contains test, not a prefix test, so text with a link anywhere inside it
        // qualifies.
        if (!StringUtils.isEmpty(clipboardDataTemp) && (clipboardDataTemp.contains("http://") || clipboardDataTemp.contains("https://"))){
            showCpDialog();
        }
    }

    private void showCpDialog() {
        TextView editText = (TextView) customDialog.getEditText();
        String previewText;
        // Long text is cut for the preview. A 400-character clip shows its first 349 characters
        // plus four dots, 353 characters in all; a clip of 350 characters or fewer is shown whole.
        if (StringUtils.length(clipboardDataTemp) > 350){
            previewText = clipboardDataTemp.substring(0, 349) + "....";
        }
        else{
            previewText = (clipboardDataTemp == null ? "" : clipboardDataTemp);
        }
        editText.setText(previewText);
        customDialog.setBtnHide(1);
        customDialog.setOnMarkDropMultiListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the full text, not the preview, into the box, then clicks the parse button,
                // which asks for page one with an empty cursor.
                house_edit.setText(clipboardDataTemp);
                customDialog.dismiss();
                // 解析
                btn_markDrop.performClick();
            }
        });
        customDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }


}
