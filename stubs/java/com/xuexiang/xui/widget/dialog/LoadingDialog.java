/*
 * Lays out an indeterminate ProgressBar above a message that is hidden when empty; an
 * ObjectAnimator rotates the bar endlessly, but only once setLoadingIcon has been called, starting
 * in onStart and cancelled in onStop.
 */
package com.xuexiang.xui.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Stand-in for XUI's LoadingDialog: a dialog with a spinning indicator (id android.R.id.progress)
 * and an optional message (id android.R.id.message).
 */
public class LoadingDialog extends Dialog {
    private final ProgressBar mProgress;
    private final ObjectAnimator mSpin;
    private boolean mHasIcon;

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtils.dp2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(context);
        mProgress.setId(android.R.id.progress);
        root.addView(mProgress);
        TextView text = new TextView(context);
        text.setId(android.R.id.message);
        text.setText(message);
        text.setPadding(0, pad / 2, 0, 0);
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        root.addView(text);
        setContentView(root);
        mSpin = ObjectAnimator.ofFloat(mProgress, "rotation", 0f, 360f);
        mSpin.setRepeatCount(ValueAnimator.INFINITE);
        mSpin.setInterpolator(new LinearInterpolator());
        mSpin.setDuration(1000);
    }

    /** Indicator size as a share of 120dp. */
    public LoadingDialog setIconScale(float scale) {
        int size = (int) (DensityUtils.dp2px(getContext(), 120) * scale);
        mProgress.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return this;
    }

    /** Turns per 8 seconds of a custom icon. */
    public LoadingDialog setLoadingSpeed(int speed) {
        // Example: speed 4 gives 8000 / 4 = 2000 ms per turn; zero or a negative speed counts as
        // 1.
        mSpin.setDuration(8000L / Math.max(1, speed));
        return this;
    }

    /** Shows the given drawable as the indicator, spun at the loading speed. */
    public LoadingDialog setLoadingIcon(int resId) {
        mProgress.setIndeterminateDrawable(getContext().getDrawable(resId));
        mHasIcon = true;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mHasIcon) {
            mSpin.start();
        }
    }

    @Override
    protected void onStop() {
        mSpin.cancel();
        super.onStop();
    }
}
