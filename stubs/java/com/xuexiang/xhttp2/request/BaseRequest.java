// Stand-in for XHttp2's BaseRequest: builds the OkHttp call, parses the reply, calls back on the main thread.
package com.xuexiang.xhttp2.request;

import com.google.gson.Gson;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.callback.CallBack;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Gson GSON = new Gson();
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private boolean keepJson;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** true: the callback gets the raw reply body as a String, without the envelope. */
    public R keepJson(boolean keepJson) {
        this.keepJson = keepJson;
        return (R) this;
    }

    /** Builds the OkHttp request for the resolved url. */
    protected abstract Request.Builder build(HttpUrl url);

    protected Call newCall() {
        return XHttpSDK.getOkHttpClient().newCall(build(XHttpSDK.toHttpUrl(url)).build());
    }

    /**
     * Returns nothing here, so a started request cannot be cancelled; XHttp2's execute returns a
     * Disposable for that.
     */
    public <T> void execute(CallBack<T> callBack) {
        run(callBack, keepJson ? null : CallBackProxy.envelopeOf(callBack));
    }

    public <T extends ApiResult<D>, D> void execute(CallBackProxy<T, D> proxy) {
        run(proxy.getCallBack(), keepJson ? null : proxy.getType());
    }

    private <T> void run(final CallBack<T> cb, final Type envelope) {
        XHttpSDK.runOnMain(cb::onStart);
        Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            deliver(cb, null, new ApiException(e, ApiException.ERROR_NETWORK));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(cb, null, new ApiException(e, ApiException.ERROR_NETWORK));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new ApiException("HTTP " + response.code() + " " + response.message(), response.code());
                    }
                    String body = response.body().string();
                    if (envelope == null) {
                        deliver(cb, (T) body, null);
                        return;
                    }
                    ApiResult<T> result = GSON.fromJson(body, envelope);
                    if (!result.isOk()) {
                        throw new ApiException(result.getMsg(), result.getCode());
                    }
                    deliver(cb, result.getData(), null);
                } catch (ApiException e) {
                    deliver(cb, null, e);
                } catch (IOException e) {
                    deliver(cb, null, new ApiException(e, ApiException.ERROR_NETWORK));
                } catch (RuntimeException e) {
                    deliver(cb, null, new ApiException(e, ApiException.ERROR_PARSE));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(final CallBack<T> cb, final T data, final ApiException error) {
        XHttpSDK.runOnMain(() -> {
            ApiException e = error;
            if (e == null) {
                try {
                    cb.onSuccess(data);
                } catch (Throwable t) {
                    e = t instanceof ApiException ? (ApiException) t : new ApiException(t, ApiException.ERROR_CALLBACK);
                }
            }
            if (e != null) {
                cb.onError(e);
            }
            cb.onCompleted();
        });
    }
}
