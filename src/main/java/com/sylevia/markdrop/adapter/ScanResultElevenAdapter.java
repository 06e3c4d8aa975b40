/*
 * Fills the shared twelve-text-view row with one business licence result. Eleven labelled fields
 * go into text_one through text_eleven, and text_twelve is hidden.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.BusinessLicenseResult;

public class ScanResultElevenAdapter extends BaseQuickAdapter<BusinessLicenseResult.WordsResultBean, BaseViewHolder> {
    public ScanResultElevenAdapter() {
        super(R.layout.item_scan_result_four);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessLicenseResult.WordsResultBean item) {
        // Each line is a fixed label plus the getter's value; string concatenation turns a null
        // value into the text null instead of throwing.
        helper.setText(R.id.text_one, "名称：" + item.getDwmc());
        helper.setText(R.id.text_two, "类型：" + item.getLx());
        helper.setText(R.id.text_three, "注册资本：" + item.getZczb());
        helper.setText(R.id.text_four, "社会信用代码：" + item.getShxydm());
        helper.setText(R.id.text_five, "法人：" + item.getFr());
        helper.setText(R.id.text_six, "证件编号：" + item.getZjbh());
        helper.setText(R.id.text_seven, "组成形式：" + item.getZcxs());
        helper.setText(R.id.text_eight, "成立日期：" + item.getClrq());
        helper.setText(R.id.text_nine, "地址：" + item.getDz());
        helper.setText(R.id.text_ten, "经营范围：" + item.getJyfw());
        helper.setText(R.id.text_eleven, "有效期：" + item.getYxq());

        // Visibility is set for every view on each bind, so the row never depends on the layout's
        // defaults. ScanResultFifteenAdapter uses the same layout but shows only seven of these
        // views.
        helper.setVisible(R.id.text_one, true);
        helper.setVisible(R.id.text_two, true);
        helper.setVisible(R.id.text_three, true);
        helper.setVisible(R.id.text_four, true);
        helper.setVisible(R.id.text_five, true);
        helper.setVisible(R.id.text_six, true);
        helper.setVisible(R.id.text_seven, true);

        helper.setVisible(R.id.text_eight, true);
        helper.setVisible(R.id.text_nine, true);
        helper.setVisible(R.id.text_ten, true);
        helper.setVisible(R.id.text_eleven, true);

        helper.setVisible(R.id.text_twelve, false);
    }
}
