package com.sylevia.markdrop.wxapi;

import com.sylevia.markdrop.entity.event.WXPaySuccessEvent;
import com.sylevia.markdrop.utils.XToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its pay answer to this activity (taken in as WXEntryActivity takes its answers).
 * A paid order posts WXPaySuccessEvent, which the member centre handles.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXPaySuccessEvent());
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            XToastUtils.warning("支付已取消");
        } else {
            XToastUtils.warning("支付失败");
        }
        finish();
    }
}
