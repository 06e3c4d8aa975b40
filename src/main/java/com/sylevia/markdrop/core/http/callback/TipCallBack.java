package com.sylevia.markdrop.core.http.callback;

import com.sylevia.markdrop.utils.XToastUtils;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

/**
 * Request callback that tells the user when a request fails.
 */
public abstract class TipCallBack<T> extends SimpleCallBack<T> {

    @Override
    public void onError(ApiException e) {
        XToastUtils.error(e.getMessage());
    }
}
