/*
 * Formats a Date with a SimpleDateFormat pattern in the device's default locale. A new formatter
 * is built on every call, so it can be used from any thread.
 */
package com.sylevia.markdrop.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public final class DateUtil {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
