package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for XUI's SmoothCheckBox: a round check box drawn in code. A click toggles it; every
 * change of state, by click or by setChecked, is reported to the OnCheckedChangeListener.
 */
public class SmoothCheckBox extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        setChecked(!mChecked);
        return super.performClick();
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
            if (mListener != null) {
                mListener.onCheckedChanged(this, checked);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * The current state is drawn at once with fixed colours; XUI's SmoothCheckBox animates the
     * change and reads its colours from styled attributes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f - 2;
        mPaint.setStrokeWidth(Math.max(2f, r / 6));
        mPaint.setStyle(mChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setColor(mChecked ? 0xFF299EE3 : Color.LTGRAY);
        canvas.drawCircle(w / 2, h / 2, r, mPaint);
        if (mChecked) {
            mTick.reset();
            mTick.moveTo(w / 2 - r / 2, h / 2);
            mTick.lineTo(w / 2 - r / 8, h / 2 + r / 3);
            mTick.lineTo(w / 2 + r / 2, h / 2 - r / 3);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mTick, mPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
