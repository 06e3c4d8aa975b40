/*
 * For every table recognition result, puts a fixed caption in the title view and empties the name
 * view; nothing from the item itself is read.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.TableRecognitionResult;

public class ScanResultFiveAdapter extends BaseQuickAdapter<TableRecognitionResult.ResultBean, BaseViewHolder> {
    public ScanResultFiveAdapter() {
        super(R.layout.item_scan_result_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, TableRecognitionResult.ResultBean item) {
            helper.setText(R.id.title, "已生成的表格xls：");
            helper.setText(R.id.name,"");
    }
}
