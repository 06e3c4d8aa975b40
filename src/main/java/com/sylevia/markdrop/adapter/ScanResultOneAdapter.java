/*
 * Shows each AdvancedResult entry as a row with its keyword, a whole-number similarity percentage
 * and, when present, a description.
 */
package com.sylevia.markdrop.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.AdvancedResult;

public class ScanResultOneAdapter extends BaseQuickAdapter<AdvancedResult.ResultBean, BaseViewHolder> {

    public ScanResultOneAdapter() {
        super(R.layout.item_scan_result_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvancedResult.ResultBean item) {
        helper.setText(R.id.name,item.getKeyword());
        TextView score = helper.getView(R.id.score);
        TextView des = helper.getView(R.id.des);
        TextView line = helper.getView(R.id.line);
        // The score is scaled by 100 and cast to int, which truncates: 0.876 becomes 87.6 and then
        // 87.
        score.setText("相似度："+(int)(item.getScore()*100.0)+"％");
        // A null info object, a null description or an empty description hides the view. Both
        // branches set visibility so a recycled row never keeps an earlier item's description.
        if(item.getBaike_info()!=null&&item.getBaike_info().getDescription()!=null&&!item.getBaike_info().getDescription().isEmpty()){
            des.setText(item.getBaike_info().getDescription());
            des.setVisibility(View.VISIBLE);
        }else {
            des.setVisibility(View.GONE);
        }
    }
}
