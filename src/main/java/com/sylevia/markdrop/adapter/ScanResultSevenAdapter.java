/*
 * Shows each LicensePlateResult word entry as a single row in the item_scan_result_two layout,
 * writing only its number into the name view.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.LicensePlateResult;

public class ScanResultSevenAdapter extends BaseQuickAdapter<LicensePlateResult.WordsResultBean, BaseViewHolder> {

    public ScanResultSevenAdapter() {
        super(R.layout.item_scan_result_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, LicensePlateResult.WordsResultBean item) {
        helper.setText(R.id.name,item.getNumber());
    }

}
