/*
 * Keeps one application Context in a static field for resource and colour lookups from anywhere;
 * init must run before getResources or getColor, which otherwise dereference null.
 */
package com.sylevia.markdrop.videocj.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

/**
 * App-wide context and resources. init(Context) runs once at start.
 */
public final class UIUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Resources getResources() {
        return sContext.getResources();
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(sContext, resId);
    }
}
