// Stand-in for XUtil's StringUtils: null-safe string helpers.
package com.xuexiang.xutil.common;

public final class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyTrim(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }

    /** "" for null, else String.valueOf. */
    public static String toString(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** The trimmed string, "" for null. */
    public static String getStringTrim(String s) {
        return s == null ? "" : s.trim();
    }
}
