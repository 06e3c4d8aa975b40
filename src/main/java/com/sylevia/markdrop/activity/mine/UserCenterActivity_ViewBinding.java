/*
 * Connects the member-centre layout to UserCenterActivity: the constructor looks up each required
 * view by ID, stores it in the activity's fields, and routes taps on the pay button to
 * onViewClicked, while unbind reverses this and may run only once.
 */
package com.sylevia.markdrop.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  private View btnPayView;

  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.priceTitle = Utils.findRequiredViewAsType(source, R.id.price_title, "field 'priceTitle'", TextView.class);
    target.priceRecyleview = Utils.findRequiredViewAsType(source, R.id.price_recyleview, "field 'priceRecyleview'", RecyclerView.class);
    // The view is looked up once and kept in btnPayView so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", SuperButton.class);
    btnPayView = view;
    // The debouncing listener filters out rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second call finds target null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.priceTitle = null;
    target.priceRecyleview = null;
    target.btnPay = null;

    // Removing the listener drops the anonymous class that holds the activity.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
