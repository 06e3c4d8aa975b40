package com.sylevia.markdrop.core.http.bean;

import com.xuexiang.xhttp2.model.ApiResult;

/**
 * The app server's reply envelope: {"code": int, "msg": String, "data": T}, mapped by ApiResult's
 * fields. Code 0 is success; any other code reaches the callback as ApiException(msg, code).
 */
public class CustomApiResult<T> extends ApiResult<T> {

    @Override
    public boolean isOk() {
        return getCode() == 0;
    }
}
