// Stand-in for the WeChat open SDK: sign-in, pay and share need the WeChat app, a host that is
// not here.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** One of ConstantsAPI.COMMAND_*. */
    public abstract int getType();
}
