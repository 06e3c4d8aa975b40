/*
 * Shows each GeneralBasicResult word entry as one row in the item_scan_result_two layout, writing
 * only the entry's words text into the name view.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.GeneralBasicResult;

public class ScanResultFourAdapter extends BaseQuickAdapter<GeneralBasicResult.WordsResultBean, BaseViewHolder> {

    public ScanResultFourAdapter() {
        super(R.layout.item_scan_result_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, GeneralBasicResult.WordsResultBean item) {
        // Only the name view is bound here, so any other views in the layout keep their layout
        // defaults.
        helper.setText(R.id.name,item.getWords());
    }

}
