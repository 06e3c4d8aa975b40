/*
 * Loads pictures into ImageViews with Glide, either as they are or through BlurTransformation. The
 * blur shrinks the bitmap to an eighth of each side. It then runs boxBlur twice, first along rows
 * and then along columns, which together give a 7 by 7 box average. equals, hashCode and
 * updateDiskCacheKey make all instances count as one transformation for Glide's caches.
 */
package com.sylevia.markdrop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Loads pictures (address or local path) into views with Glide.
 */
public final class ImageUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads the picture blurred: scaled down to an eighth, then box-blurred.
     */
    public static void loadBlurImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation())).into(imageView);
    }

    static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.sylevia.markdrop.utils.ImageUtil.BlurTransformation";
        private static final int RADIUS = 3;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Each side is divided by 8 but kept at least 1, so a 100 by 20 picture becomes 12 by
            // 2. The result stays at this small size, because outWidth and outHeight are not used.
            Bitmap small = Bitmap.createScaledBitmap(toTransform,
                    Math.max(1, toTransform.getWidth() / 8), Math.max(1, toTransform.getHeight() / 8), true);
            int w = small.getWidth(), h = small.getHeight();
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            pixels = boxBlur(boxBlur(pixels, w, h, true), w, h, false);
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels, 0, w, 0, 0, w, h);
            return out;
        }

        /** One pass of a box blur along rows (horizontal) or columns. */
        private static int[] boxBlur(int[] in, int w, int h, boolean horizontal) {
            int[] out = new int[in.length];
            int lines = horizontal ? h : w, len = horizontal ? w : h;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < len; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window reaches up to RADIUS pixels on each side, clipped at the edges,
                    // so n is 7 inside and only 4 at the first or last pixel. Dividing by n
                    // instead of 7 keeps edge pixels from darkening.
                    for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++, n++) {
                        // Row-major index: a horizontal pass walks along row line, and a vertical
                        // pass walks down column line.
                        int p = in[horizontal ? line * w + k : k * w + line];
                        // The unsigned shift gives alpha as 0 to 255; a signed shift would make
                        // alphas of 128 and above negative.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                    }
                    // Each channel's average is at most 255, so the four values fit back into
                    // their byte places without masking.
                    out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            return out;
        }

        @Override
        public boolean equals(Object o) {
            // All instances are equal because RADIUS and the scale factor are fixed, which matches
            // the constant hashCode and cache key.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        }
    }
}
