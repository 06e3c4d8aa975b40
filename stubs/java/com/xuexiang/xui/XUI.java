package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for XUI's XUI: keeps the application context that the other XUI helpers read.
 */
public final class XUI {
    private static Context sContext;

    /** Called once by the Application class. */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
