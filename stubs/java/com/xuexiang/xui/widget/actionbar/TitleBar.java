package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Stand-in for XUI's TitleBar: a bar with a back text on the left (id android.R.id.home) and a
 * centred title (id android.R.id.title).
 */
public class TitleBar extends FrameLayout {
    private final TextView mLeftText;
    private final TextView mTitleText;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        // Styled attributes are not read in this stub, so a title or left text set in XML is not
        // shown; XUI's TitleBar reads them.
        super(context, attrs);
        int pad = DensityUtils.dp2px(context, 12);
        setMinimumHeight(DensityUtils.dp2px(context, 48));
        mLeftText = new TextView(context);
        mLeftText.setId(android.R.id.home);
        mLeftText.setText("返回");
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(pad, 0, pad, 0);
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleText = new TextView(context);
        mTitleText.setId(android.R.id.title);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setSingleLine(true);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TitleBar setTitle(String title) {
        mTitleText.setText(title);
        return this;
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }
}
