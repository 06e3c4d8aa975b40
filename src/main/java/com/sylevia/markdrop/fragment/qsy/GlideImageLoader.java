/*
 * Plugs Glide into the banner library: displayImage loads whatever path object the banner passes,
 * such as an address, into the given ImageView. The constructor keeps no context.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's image URLs with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    public GlideImageLoader(Context context) {
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
