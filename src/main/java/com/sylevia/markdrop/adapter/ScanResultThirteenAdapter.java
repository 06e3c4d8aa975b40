/*
 * Binds each DrivingLicenseResult word entry into the twelve-slot text layout. Nine getters fill
 * text_one to text_nine with labelled values, and the last three slots are hidden. Visibility is
 * set for all twelve slots on each bind, so the row never depends on the layout's defaults.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.DrivingLicenseResult;

public class ScanResultThirteenAdapter extends BaseQuickAdapter<DrivingLicenseResult.WordsResultBean, BaseViewHolder> {

    public ScanResultThirteenAdapter() {
        super(R.layout.item_scan_result_four);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrivingLicenseResult.WordsResultBean item) {
        // String concatenation turns a null getter result into the literal text null after its
        // label.
        helper.setText(R.id.text_one,"姓名："+item.getXm());
        helper.setText(R.id.text_two,"出生日期："+item.getCsrq());
        helper.setText(R.id.text_three,"证号："+item.getZh());
        helper.setText(R.id.text_four,"住址："+item.getZz());
        helper.setText(R.id.text_five,"初次领证日期："+item.getCclzsj());
        helper.setText(R.id.text_six,"国籍："+item.getGj());
        helper.setText(R.id.text_seven,"准驾车型："+item.getZjcx());
        helper.setText(R.id.text_eight,"性别："+item.getXb());
        helper.setText(R.id.text_nine,"有效期限："+item.getYxqx());

        helper.setVisible(R.id.text_one,true);
        helper.setVisible(R.id.text_two,true);
        helper.setVisible(R.id.text_three,true);
        helper.setVisible(R.id.text_four,true);
        helper.setVisible(R.id.text_five,true);
        helper.setVisible(R.id.text_six,true);
        helper.setVisible(R.id.text_seven,true);
        helper.setVisible(R.id.text_eight,true);
        helper.setVisible(R.id.text_nine,true);
        // Slots ten to twelve have no field in this entry type and are hidden.
        helper.setVisible(R.id.text_ten,false);
        helper.setVisible(R.id.text_eleven,false);
        helper.setVisible(R.id.text_twelve,false);
    }

}
