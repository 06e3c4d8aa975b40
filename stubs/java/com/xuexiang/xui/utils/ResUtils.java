package com.xuexiang.xui.utils;

import com.xuexiang.xui.XUI;

/**
 * Stand-in for XUI's ResUtils: resource lookups through the context given to XUI.init.
 */
public final class ResUtils {
    public static String getString(int resId) {
        return XUI.getContext().getString(resId);
    }
}
