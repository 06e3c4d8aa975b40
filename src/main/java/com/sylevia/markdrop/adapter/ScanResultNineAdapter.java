/*
 * Binds each IdcardResult word entry into the twelve-slot text layout. The first six slots get
 * labelled values and the other six are hidden, so a row shows exactly the six fields this entry
 * type carries.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.IdcardResult;

public class ScanResultNineAdapter extends BaseQuickAdapter<IdcardResult.WordsResultBean, BaseViewHolder> {

    public ScanResultNineAdapter() {
        super(R.layout.item_scan_result_four);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdcardResult.WordsResultBean item) {
        // Each line is a fixed label plus the getter result, so a null value appears as the text
        // null.
        helper.setText(R.id.text_one,"地址："+item.getAddress());
        helper.setText(R.id.text_two,"生日："+item.getBirthday());
        helper.setText(R.id.text_three,"姓名："+item.getName());
        helper.setText(R.id.text_four,"身份证号："+item.getIdnumber());
        helper.setText(R.id.text_five,"性别："+item.getSex());
        helper.setText(R.id.text_six,"民族："+item.getNation());

        helper.setVisible(R.id.text_one,true);
        helper.setVisible(R.id.text_two,true);
        helper.setVisible(R.id.text_three,true);
        helper.setVisible(R.id.text_four,true);
        helper.setVisible(R.id.text_five,true);
        helper.setVisible(R.id.text_six,true);
        // Slots seven to twelve are hidden explicitly on each bind because the layout has twelve
        // slots and only six are used here.
        helper.setVisible(R.id.text_seven,false);
        helper.setVisible(R.id.text_eight,false);
        helper.setVisible(R.id.text_nine,false);
        helper.setVisible(R.id.text_ten,false);
        helper.setVisible(R.id.text_eleven,false);
        helper.setVisible(R.id.text_twelve,false);
    }
}
