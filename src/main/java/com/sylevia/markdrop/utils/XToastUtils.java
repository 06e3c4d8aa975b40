/*
 * Thin wrappers that show XToast messages in five styles: normal, error, success, info and
 * warning. Each style takes a string resource id or text, with an optional duration. Every call
 * uses XUI.getContext(), so XUI must be initialised before any toast is shown. The static block
 * sets the global toast options once, when the class loads.
 */
package com.sylevia.markdrop.utils;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

/**
 * 吐司工具类
 *
 */
public final class XToastUtils {

    /**
     * The private throwing constructor keeps the class static-only.
     */
    private XToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    static {
        // Runs once on first use of the class, setting alpha 200 and turning queueing off. These
        // settings apply to every XToast, not only the ones shown here.
        XToast.Config.get().setAlpha(200).allowQueue(false);
    }

    public static void toast(int msgId) {
        XToast.normal(XUI.getContext(), msgId).show();
    }

    public static void toast(int msgId, int duration) {
        XToast.normal(XUI.getContext(), msgId, duration).show();
    }

    public static void toast(CharSequence message) {
        XToast.normal(XUI.getContext(), message).show();
    }

    public static void toast(CharSequence message, int duration) {
        XToast.normal(XUI.getContext(), message, duration).show();
    }

    /**
     * Shows the throwable's message, so the throwable itself must be non-null.
     */
    public static void error(Throwable throwable) {
        XToast.error(XUI.getContext(), throwable.getMessage()).show();
    }

    public static void error(int msgId) {
        XToast.error(XUI.getContext(), msgId).show();
    }

    public static void error(int msgId, int duration) {
        XToast.error(XUI.getContext(), msgId, duration).show();
    }

    public static void error(CharSequence message) {
        XToast.error(XUI.getContext(), message).show();
    }

    public static void error(CharSequence message, int duration) {
        XToast.error(XUI.getContext(), message, duration).show();
    }

    public static void success(int msgId) {
        XToast.success(XUI.getContext(), msgId).show();
    }

    public static void success(CharSequence message) {
        XToast.success(XUI.getContext(), message).show();
    }

    public static void success(int msgId, int duration) {
        XToast.success(XUI.getContext(), msgId, duration).show();
    }


    public static void success(CharSequence message, int duration) {
        XToast.success(XUI.getContext(), message, duration).show();
    }

    public static void info(int msgId) {
        XToast.info(XUI.getContext(), msgId).show();
    }

    public static void info(CharSequence message) {
        XToast.info(XUI.getContext(), message).show();
    }

    public static void info(int msgId, int duration) {
        XToast.info(XUI.getContext(), msgId, duration).show();
    }


    public static void info(CharSequence message, int duration) {
        XToast.info(XUI.getContext(), message, duration).show();
    }

    public static void warning(int msgId) {
        XToast.warning(XUI.getContext(), msgId).show();
    }

    public static void warning(CharSequence message) {
        XToast.warning(XUI.getContext(), message).show();
    }

    public static void warning(int msgId, int duration) {
        XToast.warning(XUI.getContext(), msgId, duration).show();
    }


    public static void warning(CharSequence message, int duration) {
        XToast.warning(XUI.getContext(), message, duration).show();
    }
}
