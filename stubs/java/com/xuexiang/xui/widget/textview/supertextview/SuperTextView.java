/*
 * Builds only a left icon and left text row; the library's SuperTextView also has center and right
 * text areas and many custom attributes, none of which this stub reads.
 */
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Stand-in for XUI's SuperTextView: a row with a left icon (android.R.id.icon, shown once it has a
 * drawable) and a left text (android.R.id.text1; XML: android:text). A click on the row goes to the
 * OnSuperTextViewClickListener.
 */
public class SuperTextView extends LinearLayout {
    private final ImageView mLeftIcon;
    private final TextView mLeftText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(context, 15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(DensityUtils.dp2px(context, 48));
        mLeftIcon = new ImageView(context) {
            @Override
            public void setImageDrawable(Drawable drawable) {
                super.setImageDrawable(drawable);
                setVisibility(drawable == null ? GONE : VISIBLE);
            }
        };
        mLeftIcon.setId(android.R.id.icon);
        mLeftIcon.setVisibility(GONE);
        int size = DensityUtils.dp2px(context, 24);
        LayoutParams iconLp = new LayoutParams(size, size);
        iconLp.setMarginEnd(pad);
        addView(mLeftIcon, iconLp);
        mLeftText = new TextView(context);
        mLeftText.setId(android.R.id.text1);
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mLeftText);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mLeftText.setText(a.getText(0));
        a.recycle();
    }

    public SuperTextView setLeftString(String text) {
        mLeftText.setText(text);
        return this;
    }

    public ImageView getLeftIconIV() {
        return mLeftIcon;
    }

    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(SuperTextView.this);
            }
        });
        return this;
    }

    public interface OnSuperTextViewClickListener {
        void onClick(SuperTextView superTextView);
    }
}
