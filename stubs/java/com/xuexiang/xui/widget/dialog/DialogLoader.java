/*
 * Returns already shown AlertDialogs from one shared instance; the shorter overload passes a null
 * title, so that dialog has no title row.
 */
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for XUI's DialogLoader: shows two-button confirm dialogs (android AlertDialog).
 * The user has to pick a button: the dialogs cannot be cancelled.
 */
public class DialogLoader {
    private static final DialogLoader INSTANCE = new DialogLoader();

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    public android.app.Dialog showConfirmDialog(Context context, String title, String content,
                                                String submitText, DialogInterface.OnClickListener submitListener,
                                                String cancelText, DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton(submitText, submitListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(false)
                .show();
    }

    public android.app.Dialog showConfirmDialog(Context context, String content,
                                                String submitText, DialogInterface.OnClickListener submitListener,
                                                String cancelText, DialogInterface.OnClickListener cancelListener) {
        return showConfirmDialog(context, null, content, submitText, submitListener, cancelText, cancelListener);
    }
}
