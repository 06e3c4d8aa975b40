/*
 * Shows each QrcodeResult code entry as a row with a fixed title and all of the entry's text
 * strings joined into one line.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.QrcodeResult;

public class ScanResultSixAdapter extends BaseQuickAdapter<QrcodeResult.CodesResultBean, BaseViewHolder> {

    public ScanResultSixAdapter() {
        super(R.layout.item_scan_result_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, QrcodeResult.CodesResultBean item) {
        helper.setText(R.id.title,"二维码结果：");
        String result = "";
        // Each string is prefixed with a space, so ["a", "b"] yields " a b". An empty list leaves
        // the name blank, and a null list throws NullPointerException.
        for (String s:item.getText()){
            result+=" "+s;
        }
        helper.setText(R.id.name,result);
    }
}
