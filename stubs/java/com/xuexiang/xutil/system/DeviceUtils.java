// Stand-in for XUtil's DeviceUtils: device facts from android.os.Build and Settings.Secure.
package com.xuexiang.xutil.system;

import android.os.Build;
import android.provider.Settings;

import com.xuexiang.xutil.XUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceUtils {
    /** Brand, model and OS version, by name. */
    public static Map<String, String> getDeviceInfos() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("brand", Build.BRAND);
        m.put("model", Build.MODEL);
        m.put("release", Build.VERSION.RELEASE);
        return m;
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(XUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
