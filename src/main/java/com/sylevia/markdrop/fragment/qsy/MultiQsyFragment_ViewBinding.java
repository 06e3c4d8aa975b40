/*
 * Binds the same eight view ids as the activity's binding onto the fields of MultiQsyFragment, and
 * nulls them again on unbind. There is only a constructor that takes an explicit root view, and
 * each lookup uses findRequiredViewAsType, which fails on a missing or wrongly typed view.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public class MultiQsyFragment_ViewBinding implements Unbinder {
    private MultiQsyFragment target;

    /**
     * Every lookup searches below source, so source must contain all eight ids bound here.
     */
    public MultiQsyFragment_ViewBinding(MultiQsyFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLlStateful = Utils.findRequiredViewAsType(source, R.id.ll_stateful, "field 'mLlStateful'", StatefulLayout.class);
        target.btn_markDrop = Utils.findRequiredViewAsType(source, R.id.btn_markDrop, "field 'btn_markDrop'", TextView.class);
        target.house_edit = Utils.findRequiredViewAsType(source, R.id.house_edit, "field 'house_edit'", EditText.class);
        target.btn_loadmore = Utils.findRequiredViewAsType(source, R.id.btn_loadmore, "field 'btn_loadmore'", TextView.class);
        // The house_qingchu id fills the btn_qinchu field, as in the activity's binding.
        target.btn_qinchu = Utils.findRequiredViewAsType(source, R.id.house_qingchu, "field 'btn_qinchu'", TextView.class);
        target.rl_help = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MultiQsyFragment target = this.target;
        // A repeated unbind throws. target is nulled before the fields are cleared, so this check
        // catches the second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLlStateful = null;
        target.btn_markDrop = null;
        target.house_edit = null;
        target.btn_loadmore = null;
        target.btn_qinchu = null;
        target.rl_help = null;
    }
}
