// Plain stand-in for Tencent MTA StatService (analytics): no analytics host here, so page
// onResume/onPause reports do nothing.
package com.tencent.wxop.stat;

import android.content.Context;

public final class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
