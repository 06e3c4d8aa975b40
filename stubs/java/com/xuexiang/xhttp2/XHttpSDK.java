// Stand-in for XHttp2's XHttpSDK: global set-up (base URL, interceptors) over OkHttp 3.12.
package com.xuexiang.xhttp2;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class XHttpSDK {
    private static String sBaseUrl;
    private static final OkHttpClient.Builder BUILDER = new OkHttpClient.Builder();
    private static OkHttpClient sClient;
    private static Handler sMain;

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static synchronized void addInterceptor(Interceptor interceptor) {
        BUILDER.addInterceptor(interceptor);
        sClient = null;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = BUILDER.build();
        }
        return sClient;
    }

    /** Absolute urls are used as they are; others are resolved against the base URL. */
    public static HttpUrl toHttpUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return HttpUrl.get(url);
        }
        return HttpUrl.get(sBaseUrl).resolve(url);
    }

    /** Every callback runs on the Android main thread. */
    public static synchronized void runOnMain(Runnable r) {
        if (sMain == null) {
            sMain = new Handler(Looper.getMainLooper());
        }
        sMain.post(r);
    }
}
