// Stand-in for XHttp2's CallBackProxy: wraps a CallBack and names the envelope type to parse.
package com.xuexiang.xhttp2.callback;

import com.google.gson.reflect.TypeToken;
import com.xuexiang.xhttp2.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> mCallBack;

    public CallBackProxy(CallBack<R> callBack) {
        mCallBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return mCallBack;
    }

    /**
     * The envelope type: T of an anonymous subclass {@code new CallBackProxy<X<D>, D>(cb) {}};
     * for a plain (raw) proxy, ApiResult of the callback's own type argument.
     */
    public Type getType() {
        Type t = typeArgument(getClass());
        return t != Object.class ? t : envelopeOf(mCallBack);
    }

    /** ApiResult&lt;D&gt; where D is the type argument of the callback's generic superclass. */
    public static Type envelopeOf(CallBack<?> callBack) {
        return TypeToken.getParameterized(ApiResult.class, typeArgument(callBack.getClass())).getType();
    }

    private static Type typeArgument(Class<?> c) {
        Type s = c.getGenericSuperclass();
        if (s instanceof ParameterizedType) {
            Type a = ((ParameterizedType) s).getActualTypeArguments()[0];
            if (a instanceof Class || a instanceof ParameterizedType) {
                return a;
            }
        }
        return Object.class;
    }
}
