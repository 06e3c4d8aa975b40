/*
 * Binds each membership product row: name, price and a struck-through old price, each with a "¥"
 * prefix. The row is highlighted from the item's selected flag. A tap does not change selection
 * here; it posts the position on the default EventBus, and the subscriber updates the flags and
 * refreshes the list.
 */
package com.sylevia.markdrop.adapter.mine;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.GetProductListResult;
import com.sylevia.markdrop.entity.event.PriceSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Membership products. The selected one is highlighted; a tap posts PriceSelectEvent with its
 * position and the subscriber moves the selection.
 */
public class PricesetAdapter extends BaseQuickAdapter<GetProductListResult, BaseViewHolder> {

    public PricesetAdapter() {
        super(R.layout.item_price);
        // The position is the adapter position; the subscriber uses it to find the product in the
        // data list.
        setOnItemClickListener((adapter, view, position) -> EventBus.getDefault().post(new PriceSelectEvent(position)));
    }

    @Override
    protected void convert(BaseViewHolder helper, GetProductListResult item) {
        helper.setText(R.id.product_name, item.getProduct_name());
        helper.setText(R.id.price, "¥" + item.getPrice());
        TextView oldPrice = helper.getView(R.id.old_price);
        oldPrice.setText("¥" + item.getOld_price());
        // setFlags replaces all paint flags with exactly these two, adding a strike-through and
        // keeping anti-aliasing.
        oldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // Selected state and background colour are both set on every bind, so a recycled row never
        // keeps another item's highlight.
        helper.getView(R.id.price_item).setSelected(item.isSelected());
        helper.getView(R.id.price_item).setBackgroundColor(ContextCompat.getColor(getContext(),
                item.isSelected() ? R.color.colorAccent : R.color.bg_gray));
    }
}
