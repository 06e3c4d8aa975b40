/*
 * Binds each bank card result into the shared row layout, with the labelled bank name in the title
 * view and the labelled card number in the name view.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.BankcardResult;

public class ScanResultEightAdapter extends BaseQuickAdapter<BankcardResult.ResultBean, BaseViewHolder> {
    public ScanResultEightAdapter() {
        super(R.layout.item_scan_result_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankcardResult.ResultBean item) {
        helper.setText(R.id.title, "银行名称：" + item.getBank_name());
        helper.setText(R.id.name,"银行卡号："+ item.getBank_card_number());
    }
}
