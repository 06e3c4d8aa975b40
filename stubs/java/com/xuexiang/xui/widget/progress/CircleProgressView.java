package com.xuexiang.xui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Stand-in for XUI's CircleProgressView: a ring that fills with the progress (0 to 100) and shows
 * it as a percentage. A run starts with the first setProgress (onCircleProgressStart), each
 * setProgress reports onCircleProgressUpdate, and reaching 100 ends the run
 * (onCircleProgressFinished). stopProgressAnimation ends a run without finishing it.
 */
public class CircleProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private boolean mRunning;
    private CircleProgressUpdateListener mListener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        if (!mRunning) {
            mRunning = true;
            if (mListener != null) {
                mListener.onCircleProgressStart(this);
            }
        }
        if (mListener != null) {
            mListener.onCircleProgressUpdate(this, mProgress);
        }
        invalidate();
        if (mProgress >= 100) {
            mRunning = false;
            if (mListener != null) {
                mListener.onCircleProgressFinished(this);
            }
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void stopProgressAnimation() {
        mRunning = false;
        clearAnimation();
    }

    public void setProgressViewUpdateListener(CircleProgressUpdateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = DensityUtils.dp2px(getContext(), 4);
        float size = Math.min(getWidth(), getHeight());
        mOval.set(stroke, stroke, size - stroke, size - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(0xFF299EE3);
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 4);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mProgress + "%", size / 2, size / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    public interface CircleProgressUpdateListener {
        void onCircleProgressStart(View view);

        void onCircleProgressUpdate(View view, float progress);

        void onCircleProgressFinished(View view);
    }
}
