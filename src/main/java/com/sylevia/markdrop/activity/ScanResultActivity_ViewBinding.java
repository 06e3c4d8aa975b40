/*
 * Connects ScanResultActivity's four view fields to views in a layout, and disconnects them on
 * unbind. The first constructor searches the window's decor view; the second searches any given
 * root. unbind clears the fields and can run only once.
 */
package com.sylevia.markdrop.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class ScanResultActivity_ViewBinding implements Unbinder {
    private ScanResultActivity target;

    public ScanResultActivity_ViewBinding(ScanResultActivity target) {
        // The decor view holds the whole window, so the ids are found wherever the layout placed
        // them.
        this(target, target.getWindow().getDecorView());
    }

    public ScanResultActivity_ViewBinding(ScanResultActivity target, View source) {
        this.target = target;

        // Butter Knife's helper throws if the id is missing or the view is of another type; the
        // quoted field name goes into that message.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", SuperButton.class);
    }

    @Override
    public void unbind() {
        ScanResultActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.img = null;
        target.list = null;
        target.copy = null;
    }
}
