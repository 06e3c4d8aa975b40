/*
 * Binds each IdcardSideResult word entry into the twelve-slot text layout. The first three slots
 * get labelled values and slots four to twelve are hidden on every bind.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.IdcardSideResult;

public class ScanResultTenAdapter extends BaseQuickAdapter<IdcardSideResult.WordsResultBean, BaseViewHolder> {

    public ScanResultTenAdapter() {
        super(R.layout.item_scan_result_four);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdcardSideResult.WordsResultBean item) {
        // Each value is appended to a fixed label, so a null value shows as the text null.
        helper.setText(R.id.text_one,"签发机关："+item.getQfjg());
        helper.setText(R.id.text_two,"签发时间："+item.getQfrq());
        helper.setText(R.id.text_three,"失效时间："+item.getSxsj());
        helper.setVisible(R.id.text_one,true);
        helper.setVisible(R.id.text_two,true);
        helper.setVisible(R.id.text_three,true);
        // The nine unused slots are hidden explicitly because the layout is shared with adapters
        // that fill more of them.
        helper.setVisible(R.id.text_four,false);
        helper.setVisible(R.id.text_five,false);
        helper.setVisible(R.id.text_six,false);
        helper.setVisible(R.id.text_seven,false);
        helper.setVisible(R.id.text_eight,false);
        helper.setVisible(R.id.text_nine,false);
        helper.setVisible(R.id.text_ten,false);
        helper.setVisible(R.id.text_eleven,false);
        helper.setVisible(R.id.text_twelve,false);
    }

}
