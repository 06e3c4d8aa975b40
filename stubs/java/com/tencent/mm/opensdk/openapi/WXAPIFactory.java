// Stand-in for the WeChat open SDK: sign-in, pay and share need the WeChat app, a host that is
// not here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

/**
 * Answers as the WeChat app does: a sign-in request starts {@code <package>.wxapi.WXEntryActivity}
 * with a SendAuth.Resp (errCode 0, a fresh code); a pay request starts
 * {@code <package>.wxapi.WXPayEntryActivity} with a PayResp, unpaid (-2); share requests are
 * accepted. The activity gets the answer back with {@link IWXAPI#handleIntent}.
 */
public class WXAPIFactory {
    /** Test-only switch: the errCode a pay request answers with. App code never sets it. */
    public static int payResultForTests = BaseResp.ErrCode.ERR_USER_CANCEL;

    private static final String ERR_CODE = "wx_errCode", CODE = "wx_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent answer = new Intent();
                String activity;
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK)
                            .putExtra(CODE, UUID.randomUUID().toString().replace("-", ""));
                    activity = ".wxapi.WXEntryActivity";
                } else if (req instanceof PayReq) {
                    answer.putExtra(ERR_CODE, payResultForTests);
                    activity = ".wxapi.WXPayEntryActivity";
                } else {
                    SendMessageToWX.Req share = (SendMessageToWX.Req) req;
                    Log.i("IWXAPI", "share accepted: " + share.transaction + " to scene " + share.scene);
                    return true;
                }
                answer.setClassName(context.getPackageName(), context.getPackageName() + activity)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new PayResp();
                if (intent.hasExtra(CODE)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
