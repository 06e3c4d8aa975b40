/*
 * Receives WeChat SDK callbacks delivered by intent, lets handleIntent turn them into onResp
 * calls, and closes after each answer. A granted answer is read as a sign-in response, and its
 * code is posted as WXLoginGetTokenEvent. Cancel or any other error only shows a toast.
 */
package com.sylevia.markdrop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sylevia.markdrop.entity.event.WXLoginGetTokenEvent;
import com.sylevia.markdrop.utils.XToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its sign-in answers to this activity. A granted sign-in passes the
 * code on to LoginActivity through WXLoginGetTokenEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // handleIntent returns false for an intent that carries no SDK message; finishing then
        // keeps an empty screen from staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the running instance is reused, this makes getIntent return the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Casts every successful response to SendAuth.Resp; a successful answer of another
            // type would throw ClassCastException here.
            EventBus.getDefault().post(new WXLoginGetTokenEvent(((SendAuth.Resp) resp).code));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            XToastUtils.warning("已取消");
        } else {
            XToastUtils.warning("微信授权失败");
        }
        finish();
    }
}
