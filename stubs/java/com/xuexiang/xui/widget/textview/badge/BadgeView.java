package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for XUI's BadgeView: a small text badge drawn over a target view, beside it in the
 * target's FrameLayout parent (the one caller's layout has one; sizes come in dp and sp). A badge
 * bound to a target replaces the badge bound to it before.
 */
public class BadgeView extends TextView {
    private final FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP);
    private View mTarget;

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public BadgeView bindTarget(View target) {
        mTarget = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof BadgeView && ((BadgeView) child).mTarget == target) {
                parent.removeViewAt(i);
            }
        }
        parent.addView(this, mLp);
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public BadgeView setBadgeText(String text) {
        setText(text);
        return this;
    }

    public BadgeView setBadgeTextColor(int color) {
        setTextColor(color);
        return this;
    }

    public BadgeView setBadgeBackgroundColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public BadgeView setBadgeBackground(Drawable drawable) {
        setBackground(drawable);
        return this;
    }

    /**
     * Always dp here; the library takes the padding as pixels when isDpValue is false.
     */
    public BadgeView setBadgePadding(float padding, boolean isDpValue) {
        int p = dp(padding);
        setPadding(p, p, p, p);
        return this;
    }

    /**
     * Offsets too are always dp.
     */
    public BadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mLp.setMargins(dp(offsetX), dp(offsetY), dp(offsetX), dp(offsetY));
        setLayoutParams(mLp);
        return this;
    }

    /**
     * isSpValue is ignored; TextView.setTextSize(size) means sp, while the library takes pixels
     * for false.
     */
    public BadgeView setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(size);
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        mLp.gravity = gravity;
        setLayoutParams(mLp);
        return this;
    }
}
