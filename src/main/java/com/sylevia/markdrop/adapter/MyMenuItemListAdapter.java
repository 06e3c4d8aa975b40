/*
 * Renders each HomeMenu.DataBean as a home menu cell: its title as text and its icon loaded into a
 * rounded, shadowed frame.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.HomeMenu;
import com.sylevia.markdrop.utils.ImageUtil;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUIRelativeLayout;

public class MyMenuItemListAdapter extends BaseQuickAdapter<HomeMenu.DataBean, BaseViewHolder> {

    public MyMenuItemListAdapter() {
        super(R.layout.item_menu_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenu.DataBean item) {
        helper.setText(R.id.name, item.getTitle());
        XUIRelativeLayout cardView = helper.getView(R.id.img_layout);
        // Sets a 90dp corner radius on the frame and a 5dp shadow elevation, with a black shadow
        // at half opacity.
        cardView.setRadiusAndShadow(DensityUtils.dp2px(getContext(),90), 0,
                DensityUtils.dp2px(getContext(),5),
                getContext().getResources().getColor(R.color.black), 0.5f);
        RadiusImageView img = helper.getView(R.id.img);
        // ImageUtil loads the icon address into the rounded image view inside that frame.
        ImageUtil.loadImage(getContext(),item.getIcon(),img);

    }
}
