package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Stand-in for XUI's XToast: toasts whose colour tells their kind (normal grey, success green, info blue,
 * warning orange, error red). The text view has id android.R.id.message. Config sets the background alpha
 * and whether a new toast may wait behind the shown one; when not, it replaces it.
 */
public final class XToast {
    private static Toast sLast;

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int messageRes) {
        return success(context, context.getText(messageRes), Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, int messageRes, int duration) {
        return success(context, context.getText(messageRes), duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF388E3C);
    }

    public static Toast info(Context context, CharSequence message) {
        return info(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, int messageRes) {
        return info(context, context.getText(messageRes), Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, int messageRes, int duration) {
        return info(context, context.getText(messageRes), duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF3F51B5);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, int messageRes) {
        return warning(context, context.getText(messageRes), Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, int messageRes, int duration) {
        return warning(context, context.getText(messageRes), duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFFFFA900);
    }

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int messageRes) {
        return normal(context, context.getText(messageRes), Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, int messageRes, int duration) {
        return normal(context, context.getText(messageRes), duration);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFF616161);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, int messageRes) {
        return error(context, context.getText(messageRes), Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, int messageRes, int duration) {
        return error(context, context.getText(messageRes), duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration, 0xFFD32F2F);
    }

    private static Toast make(Context context, CharSequence message, int duration, int color) {
        Config config = Config.get();
        if (!config.allowQueue && sLast != null) {
            sLast.cancel();
        }
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setId(android.R.id.message);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        int pad = DensityUtils.dp2px(context, 12);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(pad * 2);
        background.setAlpha(config.alpha);
        text.setBackground(background);
        toast.setView(text);
        sLast = toast;
        return toast;
    }

    public static final class Config {
        private static final Config INSTANCE = new Config();
        private int alpha = 255;
        private boolean allowQueue = true;

        public static Config get() {
            return INSTANCE;
        }

        public Config setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }
    }
}
