/*
 * Shows each LandmarkResult entry as a single row in the item_scan_result_two layout, binding only
 * its landmark text to the name view.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.LandmarkResult;

public class ScanResultTwoAdapter extends BaseQuickAdapter<LandmarkResult.ResultBean, BaseViewHolder> {

    public ScanResultTwoAdapter() {
        super(R.layout.item_scan_result_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, LandmarkResult.ResultBean item) {
        helper.setText(R.id.name,item.getLandmark());
    }

}
