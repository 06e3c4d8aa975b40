package com.sylevia.markdrop.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Key-value settings of the app in MMKV's default store. init(Context) runs once at start.
 */
public final class MMKVUtils {

    public static void init(Context context) {
        MMKV.initialize(context);
    }

    /**
     * Stores the value by its runtime type: boolean, int, long; anything else as its text.
     */
    public static void put(String key, Object value) {
        MMKV kv = MMKV.defaultMMKV();
        if (value instanceof Boolean) {
            kv.encode(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            kv.encode(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            kv.encode(key, ((Long) value).longValue());
        } else {
            kv.encode(key, value == null ? null : value.toString());
        }
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }
}
