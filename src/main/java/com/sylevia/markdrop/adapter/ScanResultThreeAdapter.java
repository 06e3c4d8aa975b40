/*
 * Shows each AnimalDetectResult entry as a row with its name, a similarity percentage and, when
 * one exists, a description.
 */
package com.sylevia.markdrop.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.AnimalDetectResult;

public class ScanResultThreeAdapter extends BaseQuickAdapter<AnimalDetectResult.ResultBean, BaseViewHolder> {

    public ScanResultThreeAdapter() {
        super(R.layout.item_scan_result_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnimalDetectResult.ResultBean item) {
        helper.setText(R.id.name,item.getName());
        TextView score = helper.getView(R.id.score);
        TextView des = helper.getView(R.id.des);
        TextView line = helper.getView(R.id.line);
        // Multiplying by 100 and casting to int drops the fraction rather than rounding: a score
        // of 0.999 shows as 99.
        score.setText("相似度："+(int)(item.getScore()*100.0)+"％");
        // A null info object, a null description or an empty string hides the view. Setting
        // visibility in both branches stops a recycled row from showing an earlier item's text.
        if(item.getBaike_info()!=null&&item.getBaike_info().getDescription()!=null&&!item.getBaike_info().getDescription().isEmpty()){
            des.setText(item.getBaike_info().getDescription());
            des.setVisibility(View.VISIBLE);
        }else {
            des.setVisibility(View.GONE);
        }
    }
}
