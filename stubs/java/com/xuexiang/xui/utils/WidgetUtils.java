/*
 * Builds LoadingDialog instances; a null message leaves the dialog's text hidden.
 */
package com.xuexiang.xui.utils;

import android.content.Context;

import com.xuexiang.xui.widget.dialog.LoadingDialog;

/**
 * Stand-in for XUI's WidgetUtils: builds loading dialogs.
 */
public final class WidgetUtils {
    public static LoadingDialog getLoadingDialog(Context context) {
        return new LoadingDialog(context, null);
    }

    public static LoadingDialog getLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
