/*
 * Wires MineFragment's seven view fields and its two click handlers to the inflated layout, and
 * undoes both on unbind. The avatar and the membership button are each looked up once, cast into
 * their field, and given a click listener that calls the fragment's handler. Those two views are
 * kept so that unbind can detach their listeners.
 */
package com.sylevia.markdrop.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.layout.XUIRelativeLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

/**
 * @Description: 我的
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Held only so that unbind can remove the click listeners set in the constructor.
     */
    private View headImgClickView;
    private View btnTextClickView;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.menuView = Utils.findRequiredViewAsType(source, R.id.menuView, "field 'menuView'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onHeadImgClicked'");
        target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", RadiusImageView.class);
        headImgClickView = view;
        // ButterKnife's debouncing listener ignores further taps that arrive in quick succession
        // after one has been handled, so a fast double tap calls onHeadImgClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHeadImgClicked();
            }
        });
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", XUIRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_text, "field 'btnText' and method 'onBtnTextClicked'");
        target.btnText = Utils.castView(view, R.id.btn_text, "field 'btnText'", SuperButton.class);
        btnTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnTextClicked();
            }
        });
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first, so a second unbind call fails the null check and throws
        // instead of touching the views again.
        this.target = null;

        target.menuView = null;
        target.name = null;
        target.headImg = null;
        target.tips = null;
        target.tipsLayout = null;
        target.btnText = null;
        target.headLayout = null;

        // The saved views still point at the widgets after the fragment fields are nulled.
        // Removing their listeners stops them from calling back into the fragment.
        headImgClickView.setOnClickListener(null);
        headImgClickView = null;
        btnTextClickView.setOnClickListener(null);
        btnTextClickView = null;
    }
}
