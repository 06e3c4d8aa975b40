// Stand-in for XAOP's ClickUtils: detects a repeated click on the same view.
package com.xuexiang.xaop.util;

import android.os.SystemClock;
import android.view.View;

public final class ClickUtils {
    private static final long INTERVAL = 1000;
    private static int sLastId = View.NO_ID;
    private static long sLastTime = -INTERVAL;

    /** true when the same view was clicked less than one second ago. */
    public static boolean isFastDoubleClick(View v) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = v.getId() == sLastId && now - sLastTime < INTERVAL;
        sLastId = v.getId();
        sLastTime = now;
        return fast;
    }
}
