package com.sylevia.markdrop.core.http.bean;

import com.xuexiang.xhttp2.model.ApiResult;

/**
 * The app server's reply envelope: {"code": int, "msg": String, "data": T}, as ApiResult reads it
 * (code 0 is success).
 */
public class CustomApiResult<T> extends ApiResult<T> {
}
