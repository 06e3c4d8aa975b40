/*
 * Fills the shared twelve-text-view row with one household register entry. Seven labelled fields,
 * each read as the words of its own sub-object, go into the first seven views, and the other five
 * are hidden.
 */
package com.sylevia.markdrop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.entity.HouseholdRegisterResult;

public class ScanResultFifteenAdapter extends BaseQuickAdapter<HouseholdRegisterResult.WordsResultBean, BaseViewHolder> {
    public ScanResultFifteenAdapter() {
        super(R.layout.item_scan_result_four);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseholdRegisterResult.WordsResultBean item) {
        // Each field is read through a sub-object's getWords, so all seven getters must return
        // non-null objects or binding throws a NullPointerException.
        helper.setText(R.id.text_one, "出生地：" + item.getBirthAddress().getWords());
        helper.setText(R.id.text_two, "姓名：" + item.getName().getWords());
        helper.setText(R.id.text_three, "关系：" + item.getRelationship().getWords());
        helper.setText(R.id.text_four, "身份证号：" + item.getCardNo().getWords());
        helper.setText(R.id.text_five, "民族：" + item.getNation().getWords());
        helper.setText(R.id.text_six, "生日：" + item.getBirthday().getWords());
        helper.setText(R.id.text_seven, "性别：" + item.getSex().getWords());

        helper.setVisible(R.id.text_one, true);
        helper.setVisible(R.id.text_two, true);
        helper.setVisible(R.id.text_three, true);
        helper.setVisible(R.id.text_four, true);
        helper.setVisible(R.id.text_five, true);
        helper.setVisible(R.id.text_six, true);
        helper.setVisible(R.id.text_seven, true);

        // text_eight to text_twelve have nothing to show for this record, so they are hidden again
        // on every bind.
        helper.setVisible(R.id.text_eight, false);
        helper.setVisible(R.id.text_nine, false);
        helper.setVisible(R.id.text_ten, false);
        helper.setVisible(R.id.text_eleven, false);
        helper.setVisible(R.id.text_twelve, false);
    }
}
