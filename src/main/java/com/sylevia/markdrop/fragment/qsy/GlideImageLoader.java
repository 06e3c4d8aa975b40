package com.sylevia.markdrop.fragment.qsy;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's image URLs with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(this.context != null ? this.context : context).load(path).into(imageView);
    }
}
