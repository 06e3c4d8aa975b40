/*
 * Returns the device's Android ID through XUtil's DeviceUtils; the context argument is not used.
 */
package com.sylevia.markdrop.utils;

import android.content.Context;

import com.xuexiang.xutil.system.DeviceUtils;

/**
 * Device identifiers.
 */
public final class PhoneInfoUtils {

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidID();
    }
}
