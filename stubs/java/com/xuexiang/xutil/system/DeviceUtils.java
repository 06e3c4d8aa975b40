// Stand-in for XUtil's DeviceUtils: device facts from android.os.Build and Settings.Secure.
package com.xuexiang.xutil.system;

import android.os.Build;
import android.provider.Settings;

import com.xuexiang.xutil.XUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Brand, model, OS version and such, by name. */
    public static Map<String, String> getDeviceInfos() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("brand", Build.BRAND);
        m.put("manufacturer", Build.MANUFACTURER);
        m.put("model", Build.MODEL);
        m.put("device", Build.DEVICE);
        m.put("product", Build.PRODUCT);
        m.put("release", Build.VERSION.RELEASE);
        m.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return m;
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(XUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
