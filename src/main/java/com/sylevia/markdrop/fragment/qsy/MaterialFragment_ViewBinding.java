/*
 * Finds the view with id fl_container in the given root and stores it in the fragment's
 * flContainer field, failing unless it exists and is a FrameLayout. unbind nulls the field and may
 * be called only once.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MaterialFragment target = this.target;
    // Because target is set to null below, a repeated unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
