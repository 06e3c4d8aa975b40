/*
 * Looks up the fragment's five annotated views by id in the inflated layout, writes them into its
 * fields, and clears those fields again on unbind.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

public class QsyFragment_ViewBinding implements Unbinder {
  private QsyFragment target;

  @UiThread
  public QsyFragment_ViewBinding(QsyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type. The
    // quoted field name appears in that error message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_qsy, "field 'banner'", SimpleImageBanner.class);
    target.etVideoUrl = Utils.findRequiredViewAsType(source, R.id.et_video_url, "field 'etVideoUrl'", EditText.class);
    target.btnQsy = Utils.findRequiredViewAsType(source, R.id.btn_qsy, "field 'btnQsy'", Button.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
    target.videoAppRecyleview = Utils.findRequiredViewAsType(source, R.id.video_app_recyleview, "field 'videoAppRecyleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QsyFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind is caught by the check above.
    this.target = null;

    target.banner = null;
    target.etVideoUrl = null;
    target.btnQsy = null;
    target.layoutVideo = null;
    target.videoAppRecyleview = null;
  }
}
