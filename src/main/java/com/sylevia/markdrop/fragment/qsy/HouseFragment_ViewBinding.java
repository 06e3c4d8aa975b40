/*
 * Binds the eight @BindView fields of a HouseFragment to views found by id in a root view, and
 * clears them again on unbind. Each lookup is required, so a missing id or a view of another type
 * makes the constructor throw instead of leaving a field null.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class HouseFragment_ViewBinding implements Unbinder {
  private HouseFragment target;

  public HouseFragment_ViewBinding(HouseFragment target, View source) {
    this.target = target;

    target.txtShowCorporate = Utils.findRequiredViewAsType(source, R.id.showCorporate, "field 'txtShowCorporate'", TextView.class);
    target.radiusImageView = Utils.findRequiredViewAsType(source, R.id.radiusImageView, "field 'radiusImageView'", RadiusImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.banner_video, "field 'mVideoView'", VideoView.class);
    target.btn_newProfit = Utils.findRequiredViewAsType(source, R.id.btn_newProfit, "field 'btn_newProfit'", TextView.class);
    target.house_modify_md5 = Utils.findRequiredViewAsType(source, R.id.house_modify_md5, "field 'house_modify_md5'", RelativeLayout.class);
    target.btnMarkDrop = Utils.findRequiredViewAsType(source, R.id.btn_markDrop, "field 'btnMarkDrop'", TextView.class);
    target.btnMultDownloadVideos = Utils.findRequiredViewAsType(source, R.id.house_multi_download_videos, "field 'btnMultDownloadVideos'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the fragment stops holding the views; the target is cleared first,
   * so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    HouseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtShowCorporate = null;
    target.radiusImageView = null;
    target.mVideoView = null;
    target.btn_newProfit = null;
    target.house_modify_md5 = null;
    target.btnMarkDrop = null;
    target.btnMultDownloadVideos = null;
    target.bottomLayout = null;
  }
}
