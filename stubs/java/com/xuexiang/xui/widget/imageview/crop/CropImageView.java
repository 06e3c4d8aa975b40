/*
 * Keeps the crop frame in bitmap pixels and maps it to view coordinates through the image matrix
 * plus padding, for drawing and for hit tests. A touch within 24dp of an edge sets bits in mEdges
 * (1 left, 2 top, 4 right, 8 bottom); a touch inside the frame sets 15, which moves the whole
 * frame. Each move is divided by the matrix scale to turn it back into bitmap pixels.
 */
package com.xuexiang.xui.widget.imageview.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.xuexiang.xui.utils.DensityUtils;

/**
 * Stand-in for XUI's CropImageView: an ImageView with a crop frame over its bitmap. The frame
 * starts as the whole bitmap; dragging near an edge or corner moves that edge, dragging inside
 * moves the frame. getCroppedImage returns the part of the bitmap inside the frame.
 */
public class CropImageView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCrop = new RectF();
    private final Matrix mToView = new Matrix();
    private Bitmap mCropFor;
    private float mLastX;
    private float mLastY;
    private int mEdges;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** The shown bitmap; a new bitmap resets the frame to all of it. */
    private Bitmap getBitmap() {
        Drawable d = getDrawable();
        Bitmap bitmap = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (bitmap != mCropFor) {
            mCropFor = bitmap;
            mCrop.set(0, 0, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        }
        return bitmap;
    }

    public Bitmap getCroppedImage() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        mCrop.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }

    private RectF frameInView() {
        mToView.set(getImageMatrix());
        mToView.postTranslate(getPaddingLeft(), getPaddingTop());
        RectF frame = new RectF();
        mToView.mapRect(frame, mCrop);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getBitmap() == null) {
            return;
        }
        RectF f = frameInView();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x88000000);
        canvas.drawRect(0, 0, getWidth(), f.top, mPaint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, mPaint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2));
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF f = frameInView();
                float slop = DensityUtils.dp2px(getContext(), 24);
                mEdges = (Math.abs(x - f.left) < slop ? 1 : 0) | (Math.abs(y - f.top) < slop ? 2 : 0)
                        | (Math.abs(x - f.right) < slop ? 4 : 0) | (Math.abs(y - f.bottom) < slop ? 8 : 0);
                if (mEdges == 0 && f.contains(x, y)) {
                    mEdges = 15;
                }
                mLastX = x;
                mLastY = y;
                return mEdges != 0;
            case MotionEvent.ACTION_MOVE:
                float[] values = new float[9];
                mToView.getValues(values);
                if (values[Matrix.MSCALE_X] == 0 || values[Matrix.MSCALE_Y] == 0) {
                    return true;
                }
                float dx = (x - mLastX) / values[Matrix.MSCALE_X];
                float dy = (y - mLastY) / values[Matrix.MSCALE_Y];
                mLastX = x;
                mLastY = y;
                moveEdges(dx, dy, bitmap.getWidth(), bitmap.getHeight());
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveEdges(float dx, float dy, int w, int h) {
        // Edges stay at least a tenth of the shorter bitmap side apart, for example 40 px for a
        // 400x600 bitmap.
        float min = Math.min(w, h) / 10f;
        if (mEdges == 15) {
            dx = Math.max(-mCrop.left, Math.min(w - mCrop.right, dx));
            dy = Math.max(-mCrop.top, Math.min(h - mCrop.bottom, dy));
            mCrop.offset(dx, dy);
            return;
        }
        if ((mEdges & 1) != 0) mCrop.left = Math.max(0, Math.min(mCrop.right - min, mCrop.left + dx));
        if ((mEdges & 2) != 0) mCrop.top = Math.max(0, Math.min(mCrop.bottom - min, mCrop.top + dy));
        if ((mEdges & 4) != 0) mCrop.right = Math.min(w, Math.max(mCrop.left + min, mCrop.right + dx));
        if ((mEdges & 8) != 0) mCrop.bottom = Math.min(h, Math.max(mCrop.top + min, mCrop.bottom + dy));
    }
}
