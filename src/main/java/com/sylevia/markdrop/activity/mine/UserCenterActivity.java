/*
 * Shows the membership purchase screen: it loads a product list from the server, shows it as a
 * three-column grid of price cards, and pays for the selected product through WeChat or Alipay.
 * Price selection and payment requests arrive as EventBus events handled by the subscriber methods
 * here, and the new-user dialog posts one of them itself. The shared list data holds the products:
 * the first is marked selected after loading, a price selection event leaves only the chosen one
 * selected, and every pay path reads the selected entries. Each payment first asks the server for
 * signed order data, then passes it to the matching SDK, and a success event closes the screen.
 */
package com.sylevia.markdrop.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.adapter.mine.PricesetAdapter;
import com.sylevia.markdrop.core.BaseActivity;
import com.sylevia.markdrop.core.http.bean.CustomApiResult;
import com.sylevia.markdrop.core.http.callback.TipCallBack;
import com.sylevia.markdrop.entity.AlipayIndexBean;
import com.sylevia.markdrop.entity.GetProductListResult;
import com.sylevia.markdrop.entity.PayIndexBean;
import com.sylevia.markdrop.entity.event.ALIPaySuccessEvent;
import com.sylevia.markdrop.entity.event.AliPayEvent;
import com.sylevia.markdrop.entity.event.PriceSelectEvent;
import com.sylevia.markdrop.entity.event.WXPaySuccessEvent;
import com.sylevia.markdrop.entity.event.WechatPayEvent;
import com.sylevia.markdrop.entity.mine.GetUserInfoResult;
import com.sylevia.markdrop.entity.mine.WeChatPayBean;
import com.sylevia.markdrop.entity.mine.WechatPayRequests;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.sylevia.markdrop.widget.NewProfitDialog;
import com.sylevia.markdrop.widget.SpaceItemDecoration;
import com.sylevia.markdrop.widget.mine.BottomPayTypeDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.price_title)
    TextView priceTitle;
    @BindView(R.id.price_recyleview)
    RecyclerView priceRecyleview;
    @BindView(R.id.btn_pay)
    SuperButton btnPay;
    private PricesetAdapter priceAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Starts empty, so the pay button and the pay events find nothing to pay for until the product
     * list arrives.
     */
    private List<GetProductListResult> data = new ArrayList<>();
    private IWXAPI mWxApi;
    private PayIndexBean payIndexBean;
    private BottomPayTypeDialog payTypeDialog;
    /**
     * Name and prices of the first product after sorting, captured for the new-user dialog.
     */
    private String title_dialog;
    private double price_max;
    private double price_max_old;
    /**
     * Message code the handler below recognises; any other what value is ignored.
     */
    public static final int showDialogFlag = 0x1314;
    /**
     * Bound to the looper of the thread that creates the activity, so the deferred dialog check
     * runs on that thread; used only to delay the new-user dialog until 200 ms after the product
     * list is shown.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case showDialogFlag:
                    IsNeedToShowNewProfitDialog();
                    break;
            }
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, UserCenterActivity.class);
        context.startActivity(starter);
    }

    /**
     * Attaches the given user info under the extra key result; neither start helper sets the
     * newProfit extra read below.
     */
    public static void start(Context context, GetUserInfoResult getUserInfoResult) {
        Intent starter = new Intent(context, UserCenterActivity.class);
        starter.putExtra("result", getUserInfoResult);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Registration comes before anything else so the subscriber methods can receive events
        // once the screen is built; onDestroy undoes it.
        EventBus.getDefault().register(this);
        //replacing with your application id
        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        titlebar.setTitle("会员中心");
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Three vertical staggered columns of price cards, spaced by a decoration built from the
        // 10dp and 5dp dimensions.
        priceRecyleview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        priceAdapter = new PricesetAdapter();
        int spacingDp10 = getResources().getDimensionPixelSize(R.dimen.space_10dp);
        int spacingDp5 = getResources().getDimensionPixelSize(R.dimen.space_5dp);
        SpaceItemDecoration decoration = new SpaceItemDecoration(spacingDp10, spacingDp5);
        priceRecyleview.addItemDecoration(decoration);
        priceRecyleview.setAdapter(priceAdapter);
        // Asynchronous; the grid stays empty until onSuccess fills it.
        getProductList();
    }

    /**
     * 判定标识来显示新用户dialog
     */
    private void IsNeedToShowNewProfitDialog() {
        // Null or whitespace-only returns early, and only the exact value 1 opens the dialog, so 0
        // or 2 show nothing.
        String newProfit = getIntent().getStringExtra("newProfit");
        if (StringUtils.isEmptyTrim(newProfit)) {
            return;
        }
        if (newProfit.equals("1")) {//需要显示新用户dialog
            ShowNewProfitDialog();
        }
    }

    private void ShowNewProfitDialog() {
        final NewProfitDialog customDialog = new NewProfitDialog(getTopActivity(), R.style.custom_dialog);
        TextView price = (TextView) customDialog.getPriceTextView();
        TextView title = (TextView) customDialog.getTitleTextView();
        title.setText("新用户专享" + title_dialog);
        // Prices are doubles appended directly, so 19.9 shows as 19.9 but 20 shows as 20.0.
        price.setText("现价￥: " + price_max);
        TextView price_old = (TextView) customDialog.getPriceOrigTextView();
        price_old.setText("原价￥: " + price_max_old);
        price_old.getPaint().setAntiAlias(true);//抗锯齿
        // Setting the flags replaces the paint flags with anti-aliasing plus strike-through, which
        // draws the original price crossed out.
        price_old.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        customDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Posts to this activity's own WechatPayEvent subscriber, which starts the WeChat
                // payment for whichever product is selected, by default the first one.
                EventBus.getDefault().post(new WechatPayEvent());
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

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        // Opens the pay-type sheet once for each selected product; with the list still empty
        // nothing happens.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                // The price becomes text by string concatenation, e.g. 9.9 gives 9.9 and 30 gives
                // 30.0.
                payTypeDialog = new BottomPayTypeDialog(this, data.get(i).getPrice() + "");
                payTypeDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.bottompaytypedialog, null));
                payTypeDialog.show();
            }
        }
    }

    private void getProductList() {
        XHttp.get("/api/WechatPay/GetProductList")
                .execute(new CallBackProxy<CustomApiResult<List<GetProductListResult>>, List<GetProductListResult>>(new TipCallBack<List<GetProductListResult>>() {
                    @Override
                    public void onSuccess(List<GetProductListResult> result) {
                        // A null or empty list leaves data, the grid and the dialog fields
                        // untouched, and the dialog check is never scheduled.
                        if (result != null && !result.isEmpty()) {
                            data = result;
                            // Sorts in place by the product type's natural ordering; the first
                            // element afterwards becomes the default choice, so this ordering
                            // decides which product is preselected and advertised in the new-user
                            // dialog.
                            Collections.sort(data);
                            Log.i("GetProductList", "onSuccess sorted: " + JSON.toJSONString(data));
                            //将成员变量进行默认选择操作
                            data.get(0).setSelected(true);
                            title_dialog = data.get(0).getProduct_name();
                            price_max = data.get(0).getPrice();
                            price_max_old = data.get(0).getOld_price();
                            // data and result are the same list object here, so the selection flag
                            // set on data is on the list handed to the adapter.
                            priceAdapter.setNewData(result);
                            // The dialog check runs 200 ms later on the handler instead of
                            // immediately.
                            handler.sendEmptyMessageDelayed(UserCenterActivity.showDialogFlag, 200);
                        }
                    }
                }) {

                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PriceSelectEvent event) {
        // Clears every flag before setting the chosen index, so at most one product stays
        // selected; the position must lie within data, as get throws otherwise.
        for (GetProductListResult datum : data) {
            datum.setSelected(false);
        }
        data.get(event.getPosition()).setSelected(true);
        // Full refresh so both the previous and the new selection redraw.
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; without it the bus would keep delivering events
        // to a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WechatPayEvent event) {
        // A new loading dialog is built for each request and dismissed in that request's success
        // or error callback.
        mLoadingDialog = WidgetUtils.getLoadingDialog(this)
                .setIconScale(0.4F)
                .setLoadingSpeed(8);
        mLoadingDialog.show();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                // The phone is sent empty and the device is identified by the platform's
                // ANDROID_ID setting.
                requestWechatPay(data.get(i).getProduct_id(), "", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID), data.get(i).getRemark());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AliPayEvent event) {
        mLoadingDialog = WidgetUtils.getLoadingDialog(this)
                .setIconScale(0.4F)
                .setLoadingSpeed(8);
        mLoadingDialog.show();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                // Same request fields as the WeChat path, sent to the Alipay endpoint instead.
                requestAliPay(data.get(i).getProduct_id(), "", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID), data.get(i).getRemark());
            }
        }
    }

    /**
     * Posts the product id, phone, device id and remark as a JSON body; the server's reply carries
     * the signed order fields that openWxPay hands to WeChat.
     */
    private void requestWechatPay(int product_id, String user_phone, String device_id, String remark) {
        WechatPayRequests wechatPayRequests = new WechatPayRequests();
        wechatPayRequests.setProduct_id(product_id);
        wechatPayRequests.setUser_phone(user_phone);
        wechatPayRequests.setDevice_id(device_id);
        wechatPayRequests.setRemark(remark);
        XHttp.post("/api/WechatPay/Index")
                .upJson(JsonUtil.toJson(wechatPayRequests))
                .execute(new CallBackProxy<CustomApiResult<PayIndexBean>, PayIndexBean>(new TipCallBack<PayIndexBean>() {

            @Override
            public void onSuccess(PayIndexBean result) {
                mLoadingDialog.dismiss();
                openWxPay(result);
            }

            @Override
            public void onError(ApiException e) {
                // Base error handling runs first, then the loading dialog is closed so the screen
                // is usable again.
                super.onError(e);
                mLoadingDialog.dismiss();
            }
        }) {
        });
    }

    /**
     * Keeps the reply in payIndexBean and builds the SDK request from it; the signature comes from
     * the server as paySign and the package value is the fixed text Sign=WXPay.
     */
    private void openWxPay(PayIndexBean result) {
        payIndexBean = result;
        if (!isWXAppInstalledAndSupported()) {
            XToastUtils.warning("请先安装微信app");
        }
        final List<WeChatPayBean> paramsList = new ArrayList<>();
        paramsList.add(new WeChatPayBean("appid", result.getAppId()));
        paramsList.add(new WeChatPayBean("noncestr", result.getNonceStr()));
        paramsList.add(new WeChatPayBean("package", "Sign=WXPay"));
        paramsList.add(new WeChatPayBean("partnerid", result.getMchId()));
        paramsList.add(new WeChatPayBean("prepayid", result.getPrepay_id()));
        paramsList.add(new WeChatPayBean("timestamp", result.getTimeStamp() + ""));
        PayReq payRequest = new PayReq();
        payRequest.appId = result.getAppId();
        payRequest.partnerId = result.getMchId();
        payRequest.prepayId = result.getPrepay_id();
        payRequest.nonceStr = result.getNonceStr();
        payRequest.timeStamp = result.getTimeStamp() + "";
        payRequest.packageValue = "Sign=WXPay";
        payRequest.sign = result.getPaySign();
        // Hands the request to the WeChat app; the outcome is not returned here, and the screen
        // only reacts when a WXPaySuccessEvent is posted.
        mWxApi.sendReq(payRequest);
    }

    /**
     * Uses a separate API instance with no app id and checks only that the WeChat app is
     * installed.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        return msgApi.isWXAppInstalled();
    }

    /**
     * Sends the same JSON body as requestWechatPay to the Alipay endpoint; the reply holds an
     * order number and the order string passed to the SDK.
     */
    private void requestAliPay(int product_id, String user_phone, String device_id, String remark) {
        WechatPayRequests wechatPayRequests = new WechatPayRequests();
        wechatPayRequests.setProduct_id(product_id);
        wechatPayRequests.setUser_phone(user_phone);
        wechatPayRequests.setDevice_id(device_id);
        wechatPayRequests.setRemark(remark);
        XHttp.post("/api/Alipay/Index")
                .upJson(JsonUtil.toJson(wechatPayRequests))
                .execute(new CallBackProxy<CustomApiResult<AlipayIndexBean>, AlipayIndexBean>(new TipCallBack<AlipayIndexBean>() {
            @Override
            public void onSuccess(AlipayIndexBean response) {
                mLoadingDialog.dismiss();
                if (response != null) {
                    // Stored under the key order_no before the SDK flow starts, replacing any
                    // earlier value.
                    MMKVUtils.put("order_no", response.getOrder_no());
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(UserCenterActivity.this);
                            // payV2 blocks until the Alipay flow finishes, which is why it runs on
                            // its own thread rather than the main thread.
                            Map<String, String> result = alipay.payV2(response.getContent(), true);
                            // The result map goes back through EventBus, and the MAIN subscriber
                            // below reads it on the main thread.
                            EventBus.getDefault().post(new ALIPaySuccessEvent(result));
                        }
                    };

// 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mLoadingDialog.dismiss();
            }
        }) {
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXPaySuccessEvent event) {
        // Shows a toast and closes the screen as soon as the event arrives, with no status check
        // here.
        XToastUtils.success("支付成功");
        finish();
        DateUtils.string2Millis("", new SimpleDateFormat("yyyy年MM月dd日HH:mm"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ALIPaySuccessEvent event) {
        // Only a resultStatus equal to the text 9000 counts as success; a missing status gives
        // null, which TextUtils.equals treats as unequal, so the failure toast is shown.
        boolean isPaySuccess = TextUtils.equals((String) ((Map<String, Object>) event.getObject()).get("resultStatus"), "9000");
        if (isPaySuccess) {
            XToastUtils.success("支付成功");
            finish();
        } else {
            XToastUtils.error("支付失败");
        }
    }

}
