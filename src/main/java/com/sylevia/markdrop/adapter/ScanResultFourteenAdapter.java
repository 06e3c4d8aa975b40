/*
 * Binds each PassportResult word entry into the twelve-slot text layout. Eleven getters fill
 * text_one to text_eleven, each after a fixed label, and text_twelve is hidden. Other adapters
 * share this layout and fill fewer slots, so each bind sets the visibility of every slot itself
 * rather than relying on the layout's defaults.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.PassportResult;

public class ScanResultFourteenAdapter extends BaseQuickAdapter<PassportResult.WordsResultBean, BaseViewHolder> {

    public ScanResultFourteenAdapter() {
        super(R.layout.item_scan_result_four);
    }

    @Override
    protected void convert(BaseViewHolder helper, PassportResult.WordsResultBean item) {
        // Label and value are joined by string concatenation, so a null getter result shows as the
        // label followed by the text null.
        helper.setText(R.id.text_one,"国家码："+item.getGjm());
        helper.setText(R.id.text_two,"护照签发地点："+item.getHzqfdd());
        helper.setText(R.id.text_three,"有效期至："+item.getYxqz());
        helper.setText(R.id.text_four,"签发机关："+item.getQfjg());
        helper.setText(R.id.text_five,"护照号码："+item.getHzhm());
        helper.setText(R.id.text_six,"签发日期："+item.getQfrq());
        helper.setText(R.id.text_seven,"出生地点："+item.getCsdd());
        helper.setText(R.id.text_eight,"姓名："+item.getXm());
        helper.setText(R.id.text_nine,"姓名拼音："+item.getXmpy());
        helper.setText(R.id.text_ten,"生日："+item.getSr());
        helper.setText(R.id.text_eleven,"性别："+item.getXb());
        helper.setVisible(R.id.text_one,true);
        helper.setVisible(R.id.text_two,true);
        helper.setVisible(R.id.text_three,true);
        helper.setVisible(R.id.text_four,true);
        helper.setVisible(R.id.text_five,true);
        helper.setVisible(R.id.text_six,true);
        helper.setVisible(R.id.text_seven,true);
        helper.setVisible(R.id.text_eight,true);
        helper.setVisible(R.id.text_nine,true);
        helper.setVisible(R.id.text_ten,true);
        helper.setVisible(R.id.text_eleven,true);
        // The twelfth slot has no field in this entry type and is hidden on every bind.
        helper.setVisible(R.id.text_twelve,false);
    }

}
