// Stand-in for XUtil's XUtil: keeps the app context and tracks the live activities.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;

public final class XUtil {
    private static Application sContext;
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    public static void init(Application app) {
        sContext = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                ACTIVITIES.remove(a);
                ACTIVITIES.add(a);
            }

            @Override
            public void onActivityResumed(Activity a) {
                ACTIVITIES.remove(a);
                ACTIVITIES.add(a);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                ACTIVITIES.remove(a);
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    public static Context getContext() {
        return sContext;
    }

    /** The most recently created or resumed live activity, or null. */
    public static Activity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.getLast();
    }

    /** Finishes every tracked activity (the process itself is left alone). */
    public static void exitApp() {
        for (Activity a : new ArrayList<>(ACTIVITIES)) {
            a.finish();
        }
    }
}
