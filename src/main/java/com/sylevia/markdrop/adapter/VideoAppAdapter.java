/*
 * Renders each VideoApp as a grid cell: its title as text and its picture address loaded into a
 * rounded, shadowed frame, using this adapter's own layout and view ids.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.VideoApp;
import com.sylevia.markdrop.utils.ImageUtil;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUIRelativeLayout;

public class VideoAppAdapter extends BaseQuickAdapter<VideoApp, BaseViewHolder> {

    public VideoAppAdapter() {
        super(R.layout.item_video_app);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoApp item) {
        helper.setText(R.id.tv_video_app, item.getTitle());
        XUIRelativeLayout cardView = helper.getView(R.id.iv_video_app);
        // Sets a 90dp corner radius on the frame and a 5dp shadow elevation, with a black shadow
        // at half opacity.
        cardView.setRadiusAndShadow(DensityUtils.dp2px(getContext(),90), 0,
                DensityUtils.dp2px(getContext(),5),
                getContext().getResources().getColor(R.color.black), 0.5f);

        RadiusImageView img = helper.getView(R.id.img);
        // ImageUtil loads the item's picture address into the rounded image view inside the frame.
        ImageUtil.loadImage(getContext(),item.getPicurl(),img);
    }
}
