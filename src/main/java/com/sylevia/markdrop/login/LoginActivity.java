/*
 * Signs a user in through WeChat in a chain of steps linked by EventBus events. The login button
 * sends an authorization request through the WeChat SDK, and only if the agreement checkbox flow
 * allows it. A WXLoginGetTokenEvent carrying a code starts the chain: the server exchanges the
 * code for an access token, then WeChat's user-info API is called with that token. The result is
 * posted as a WXLoginEvent, which this activity receives itself and uses to send everything to the
 * server's login endpoint. The token bean and user-info bean are written by earlier steps and read
 * by later ones, so the steps must run in this order. The two boolean guards let each event start
 * its step only once, unless that step's error handler resets them.
 */
package com.sylevia.markdrop.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.webview.WebviewActivity;
import com.sylevia.markdrop.core.BaseActivity;
import com.sylevia.markdrop.core.http.bean.CustomApiResult;
import com.sylevia.markdrop.core.http.callback.TipCallBack;
import com.sylevia.markdrop.entity.GetWeChatAccessTokenBean;
import com.sylevia.markdrop.entity.GetWeChatInfoInfoBean;
import com.sylevia.markdrop.entity.event.WXLoginEvent;
import com.sylevia.markdrop.entity.event.WXLoginGetTokenEvent;
import com.sylevia.markdrop.entity.login.PostWxLoginBean;
import com.sylevia.markdrop.entity.login.WxLoginBean;
import com.sylevia.markdrop.utils.JurisdictionUtils;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.utils.Utils;
import com.sylevia.markdrop.utils.XToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.data.DateUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.system.DeviceUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录模块
 *
 */

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login)
    RoundButton login;
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.checkbox)
    SmoothCheckBox checkbox;
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.yinsi)
    TextView yinsi;

    private IWXAPI api;

    /**
     * Each guard starts true and is set false when its event is handled. The matching onError sets
     * it back to true, so a later event can retry the step.
     */
    private boolean isFirstGetWeChatAccessToken = true;
    private boolean isFirstGetWXLogin = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void startWithParameter(Context context, String retUrl) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("retUrl", retUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before anything else ensures the activity is subscribed before the WeChat
        // flow it starts can post events.
        EventBus.getDefault().register(this);
        // Reset on each creation so a new instance of the screen can run the whole chain again.
        isFirstGetWeChatAccessToken = true;
        isFirstGetWXLogin = true;
        //映射到微信App中
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        initView();
    }

    private void initView() {
        StatusBarUtils.translucent(this);//透明沉浸式状态栏
        checkbox.setChecked(false);
        skip.setVisibility(View.GONE);
        // The stored agreement flag is forced to false each time the screen opens, matching the
        // unticked box. The listener below then keeps the flag in step with the box.
        MMKVUtils.put("key_agree_privacy", false);
        checkbox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                MMKVUtils.put("key_agree_privacy", isChecked);
            }
        });
        xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        xieyi.getPaint().setAntiAlias(true);
        yinsi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        yinsi.getPaint().setAntiAlias(true);
        // is_first is absent until a successful login stores false in GetWXLogin. So the box is
        // pre-ticked only for users who have logged in before.
        if (!MMKVUtils.getBoolean("is_first", true)) {
            checkbox.setChecked(true);
            skip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to, and holding on to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.login)
    public void onLoginClicked() {
        if (JurisdictionUtils.isAgree()) {
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for profile access, which the /sns/userinfo call in
            // GetWeChatInfo depends on. The state string is returned by WeChat with the response.
            req.scope = "snsapi_userinfo";
            req.state = "去水印啦微信登录";
            api.sendReq(req);
        } else {
            XToastUtils.warning("请先同意用户协议及隐私政策");
        }
    }


    @OnClick(R.id.skip)
    public void onSkipClicked() {
        ActivityUtils.startActivity(MainActivity.class);
        // Finishing the activity means Back from the main screen does not return here.
        LoginActivity.this.finish();
    }

    @OnClick(R.id.xieyi)
    public void onXieyiClicked() {
        // On Android 10 (Q) and above, the page opens in the in-app WebviewActivity with a title.
        // Below that, Utils.goWebFromActivity handles it. Both paths use the same URL, built from
        // the string resource plus app-info parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, WebviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", Utils.addAppInfoParameter(getBaseContext(), getResources().getString(R.string.xy_url)));
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        } else {
            Utils.goWebFromActivity(getBaseContext(), Utils.addAppInfoParameter(getBaseContext(), getResources().getString(R.string.xy_url)));
        }
    }

    @OnClick(R.id.yinsi)
    public void onYinsiClicked() {
        // Mirrors onXieyiClicked, using ys_url and the privacy-policy title instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, WebviewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", Utils.addAppInfoParameter(getBaseContext(), getResources().getString(R.string.ys_url)));
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        } else {
            Utils.goWebFromActivity(getBaseContext(), Utils.addAppInfoParameter(getBaseContext(), getResources().getString(R.string.ys_url)));
        }
    }

    //微信第二次回调获取token event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXLoginGetTokenEvent wxLoginGetTokenEvent) {
        // Only the first token event is acted on, so a duplicate code cannot start a second
        // exchange while one is running or after one has succeeded.
        if (isFirstGetWeChatAccessToken) {
            isFirstGetWeChatAccessToken = false;
            GetWeChatAccessToken(wxLoginGetTokenEvent.getCode());
        }
    }

    //微信信息获取完成后登录后台 event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXLoginEvent wxLoginEvent) {
        if (isFirstGetWXLogin) {
            isFirstGetWXLogin = false;
            GetWXLogin();
        }
    }

    /**
     * 第二次回调获取AccessToken
     *
     * @param code
     */
    public void GetWeChatAccessToken(String code) {
        // The server endpoint swaps the one-time code for a token bean. On success the bean is
        // stored before GetWeChatInfo runs, because that method reads the field.
        XHttp.get("/api/WeiXin/GetWeChatAccessToken")
                .params("code", code)
                .execute(new CallBackProxy<CustomApiResult<GetWeChatAccessTokenBean>, GetWeChatAccessTokenBean>(new TipCallBack<GetWeChatAccessTokenBean>() {
                    @Override
                    public void onSuccess(GetWeChatAccessTokenBean getWeChatAccessTokenBean) throws Throwable {
                        weChatAccessTokenBean = getWeChatAccessTokenBean;
                        GetWeChatInfo();
                    }

                    @Override
                    public void onError(ApiException e) {
                        isFirstGetWeChatAccessToken = true;
                    }
                }) {
                });
    }

    private GetWeChatAccessTokenBean weChatAccessTokenBean;

    /**
     * 获取微信信息
     */
    public void GetWeChatInfo() {
        // Calls WeChat's API directly, using a base URL taken from resources. keepJson(true) hands
        // the raw body to onSuccess as a string, so it is parsed here with JsonUtil instead of
        // going through the CustomApiResult envelope.
        XHttp.get(getString(R.string.wechat_api_base) + "/sns/userinfo")
                .params("access_token", weChatAccessTokenBean.getAccess_token())
                .params("openid", weChatAccessTokenBean.getOpenid())
                .params("lang", "zh_CN")
                .keepJson(true)
                .execute(new TipCallBack<String>() {
                    @Override
                    public void onSuccess(String userInfoJson) throws Throwable {
                        weChatInfoInfoBean = JsonUtil.fromJson(userInfoJson, GetWeChatInfoInfoBean.class);
                        // This event is delivered to onMessageEvent(WXLoginEvent) in this activity
                        // on the main thread, and that method continues the chain with GetWXLogin.
                        EventBus.getDefault().post(new WXLoginEvent());
                    }
                });
    }

    /**
     * 微信获取的信息
     */
    private GetWeChatInfoInfoBean weChatInfoInfoBean;

    /**
     * 微信登录（后台）
     */
    private void GetWXLogin() {
        // Merges the token bean and the user-info bean from the previous two steps with device
        // details: manufacturer, the device info serialized as JSON by Gson, and the Android ID.
        PostWxLoginBean postWxLoginBean = new PostWxLoginBean();
        postWxLoginBean.setAccess_token(weChatAccessTokenBean.getAccess_token());
        postWxLoginBean.setApp_code("10000");
        postWxLoginBean.setCity(weChatInfoInfoBean.getCity());
        postWxLoginBean.setHeadimgurl(weChatInfoInfoBean.getHeadimgurl());
        postWxLoginBean.setNickname(weChatInfoInfoBean.getNickname());
        postWxLoginBean.setOpenid(weChatInfoInfoBean.getOpenid());
        postWxLoginBean.setProvince(weChatInfoInfoBean.getProvince());
        postWxLoginBean.setSex(weChatInfoInfoBean.getSex());
        postWxLoginBean.setUnionid(weChatInfoInfoBean.getUnionid());
        postWxLoginBean.setDevice_brand(Build.MANUFACTURER);//设置厂商
        postWxLoginBean.setDevice_info(new Gson().toJson(DeviceUtils.getDeviceInfos()));
        postWxLoginBean.setDevice_id(DeviceUtils.getAndroidID());
        XHttp.post("/api/WeiXin/WxLogin")
                .upJson(JsonUtil.toJson(postWxLoginBean))
                .execute(new CallBackProxy<CustomApiResult<WxLoginBean>, WxLoginBean>(new TipCallBack<WxLoginBean>() {
                    @Override
                    public void onSuccess(WxLoginBean wxLoginBean) throws Throwable {
                        // The token is stored only when it is non-null and non-empty. The login
                        // flags below are written either way.
                        if (wxLoginBean.getToken() != null && !wxLoginBean.getToken().isEmpty()) {
                            Log.e("eee", "token received");
                            MMKVUtils.put("xc_access_token", wxLoginBean.getToken());
                        }
                        // is_login, the current time in milliseconds and is_first=false are saved
                        // before moving to the main screen; is_first=false makes later visits
                        // start with the box ticked.
                        MMKVUtils.put("is_login", true);
                        MMKVUtils.put("lastLoginTime", DateUtils.date2Millis(new Date()));
                        MMKVUtils.put("is_first", false);
                        ActivityUtils.startActivity(MainActivity.class);
                        LoginActivity.this.finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Re-arms the guard so that another WXLoginEvent can retry the server
                        // login.
                        isFirstGetWXLogin = true;
                    }
                }) {
                });
    }
}
