// Stand-in for XUtil's ActivityUtils: starts an activity from the top activity or the app context.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

public final class ActivityUtils {
    public static void startActivity(Class<? extends Activity> cls) {
        start(new Intent().setClass(XUtil.getContext(), cls));
    }

    public static void startActivity(Class<? extends Activity> cls, String key, Object value) {
        start(new Intent().setClass(XUtil.getContext(), cls).putExtra(key, String.valueOf(value)));
    }

    private static void start(Intent intent) {
        Context from = XUtil.getTopActivity();
        if (from == null) {
            from = XUtil.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
