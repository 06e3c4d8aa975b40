/*
 * Looks up the container, back button and title views by id in the given root view and stores them
 * in the fragment's fields, failing if any is absent or of the wrong type. unbind nulls those
 * fields again and may be called only once.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;

public class JiaoChengFragment_ViewBinding implements Unbinder {
  private JiaoChengFragment target;

  public JiaoChengFragment_ViewBinding(JiaoChengFragment target, View source) {
    this.target = target;

    target.fl_container = Utils.findRequiredViewAsType(source, R.id.mycontainer, "field 'fl_container'", LinearLayout.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    JiaoChengFragment target = this.target;
    // Clearing target below makes a second unbind throw here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_container = null;
    target.btn_back = null;
    target.txt_title = null;
  }
}
