/*
 * Binds each BusinessCard word entry into the twelve-slot text layout. Eight labelled values go
 * into text_one to text_eight, and the remaining four slots are hidden on every bind.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.BusinessCard;

public class ScanResultTwelveAdapter extends BaseQuickAdapter<BusinessCard.WordsResultBean, BaseViewHolder> {

    public ScanResultTwelveAdapter() {
        super(R.layout.item_scan_result_four);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessCard.WordsResultBean item) {
        // Every value is concatenated after a fixed label, so a field the getter returns as null
        // appears as the text null.
        helper.setText(R.id.text_one,"姓名："+item.getNAME());
        helper.setText(R.id.text_two,"职位："+item.getTITLE());
        helper.setText(R.id.text_three,"电话："+item.getTEL());
        helper.setText(R.id.text_four,"传真："+item.getFAX());
        helper.setText(R.id.text_five,"地址："+item.getADDR());
        helper.setText(R.id.text_six,"公司："+item.getCOMPANY());
        helper.setText(R.id.text_seven,"手机："+item.getMOBILE());
        helper.setText(R.id.text_eight,"网址："+item.getURL());

        helper.setVisible(R.id.text_one,true);
        helper.setVisible(R.id.text_two,true);
        helper.setVisible(R.id.text_three,true);
        helper.setVisible(R.id.text_four,true);
        helper.setVisible(R.id.text_five,true);
        helper.setVisible(R.id.text_six,true);
        helper.setVisible(R.id.text_seven,true);
        helper.setVisible(R.id.text_eight,true);
        // Slots nine to twelve carry no field for this entry type. Hiding them on each bind keeps
        // the row independent of the layout defaults.
        helper.setVisible(R.id.text_nine,false);
        helper.setVisible(R.id.text_ten,false);
        helper.setVisible(R.id.text_eleven,false);
        helper.setVisible(R.id.text_twelve,false);
    }

}
