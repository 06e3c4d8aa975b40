// Stand-in for the WeChat open SDK (see WXAPIFactory for why).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
