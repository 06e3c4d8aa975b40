// Stand-in for the WeChat open SDK (see WXAPIFactory for why).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
