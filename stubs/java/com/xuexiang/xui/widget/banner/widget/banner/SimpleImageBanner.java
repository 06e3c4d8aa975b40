/*
 * Builds each banner page in code: a center-cropped image, loaded by Glide, fills the page, with a
 * single-line white title on a translucent black strip along the bottom.
 */
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;

/**
 * Stand-in for XUI's SimpleImageBanner: each page shows its item's image (loaded with Glide,
 * id android.R.id.icon) with the item's title over its bottom edge (id android.R.id.title).
 */
public class SimpleImageBanner extends BaseBanner<BannerItem> {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateItemView(int position) {
        BannerItem item = mDatas.get(position);
        Context context = getContext();
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setId(android.R.id.icon);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Glide.with(this).load(item.getImgUrl()).into(image);
        TextView title = new TextView(context);
        title.setId(android.R.id.title);
        title.setText(item.getTitle());
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        title.setSingleLine(true);
        int pad = DensityUtils.dp2px(context, 8);
        title.setPadding(pad, pad / 2, pad, pad / 2);
        page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return page;
    }
}
