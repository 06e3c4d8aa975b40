package com.sylevia.markdrop.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identifiers.
 */
public final class PhoneInfoUtils {

    private PhoneInfoUtils() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
