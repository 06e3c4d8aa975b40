// Stand-in for XUtil's ActivityUtils: starts an activity from the top activity or the app context.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xuexiang.xutil.XUtil;

import java.io.Serializable;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> cls) {
        start(new Intent().setClass(XUtil.getContext(), cls));
    }

    public static void startActivity(Class<? extends Activity> cls, String key, Object value) {
        Intent intent = new Intent().setClass(XUtil.getContext(), cls);
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            intent.putExtra(key, String.valueOf(value));
        }
        start(intent);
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
