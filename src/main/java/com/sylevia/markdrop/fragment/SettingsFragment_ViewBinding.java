/*
 * Copies the six settings menu rows from the inflated view into SettingsFragment's fields, and
 * nulls every one of them on unbind, so the fragment keeps no references to those rows afterwards.
 */
package com.sylevia.markdrop.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * A binding can be unbound only once: the constructor stores the target, and unbind swaps it to
 * null, throwing IllegalStateException if it was already cleared.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // Every row is required. A missing ID in the layout makes the lookup throw, with the field
        // name in the message.
        target.menuCommon = Utils.findRequiredViewAsType(source, R.id.menu_common, "field 'menuCommon'", SuperTextView.class);
        target.menuPrivacy = Utils.findRequiredViewAsType(source, R.id.menu_privacy, "field 'menuPrivacy'", SuperTextView.class);
        target.menuPush = Utils.findRequiredViewAsType(source, R.id.menu_push, "field 'menuPush'", SuperTextView.class);
        target.menuHelper = Utils.findRequiredViewAsType(source, R.id.menu_helper, "field 'menuHelper'", SuperTextView.class);
        target.menuChangeAccount = Utils.findRequiredViewAsType(source, R.id.menu_change_account, "field 'menuChangeAccount'", SuperTextView.class);
        target.menuLogout = Utils.findRequiredViewAsType(source, R.id.menu_logout, "field 'menuLogout'", SuperTextView.class);
    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.menuCommon = null;
        target.menuPrivacy = null;
        target.menuPush = null;
        target.menuHelper = null;
        target.menuChangeAccount = null;
        target.menuLogout = null;
    }
}
