package com.sylevia.markdrop.utils;

/**
 * What the user may do, from the saved state: signed in, member, privacy terms agreed.
 */
public final class JurisdictionUtils {

    public static boolean isLogin() {
        return MMKVUtils.getBoolean("is_login", false);
    }

    public static boolean isVip() {
        return MMKVUtils.getInt("is_vip", 0) != 0;
    }

    public static boolean isAgree() {
        return MMKVUtils.getBoolean("key_agree_privacy", false);
    }
}
