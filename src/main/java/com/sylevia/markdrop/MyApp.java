/*
 * Configures the app once at process start, before any screen opens. XUI, XUtil, MMKVUtils,
 * DaoUtils and UIUtils each receive the application context first. The HTTP client then gets its
 * base URL from resources and an interceptor that adds a "token" header.
 */
package com.sylevia.markdrop;

import android.app.Application;

import com.sylevia.markdrop.utils.DaoUtils;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.videocj.utils.UIUtils;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

/**
 * Sets up the libraries and the app's stores; every request carries the saved login token.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XUI.init(this);
        XUtil.init(this);
        // MMKVUtils must be ready before any request, because the interceptor below reads from it.
        MMKVUtils.init(this);
        DaoUtils.init(this);
        UIUtils.init(this);
        XHttpSDK.setBaseUrl(getString(R.string.server_base_url));
        // The header is read when each request is sent, so a token saved after login applies at
        // once; with no token saved it is an empty string.
        XHttpSDK.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("token", MMKVUtils.getString("xc_access_token", "")).build()));
    }
}
