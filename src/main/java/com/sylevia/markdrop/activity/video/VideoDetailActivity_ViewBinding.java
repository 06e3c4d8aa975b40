/*
 * Connects VideoDetailActivity's annotated fields and click methods to views found under a root
 * view, and undoes all of it in unbind. The constructor looks up each required view, stores it in
 * the activity's fields, and attaches debounced listeners that call onFileShareClicked and
 * onFileSaveClicked. It keeps those clicked views so unbind can remove the listeners.
 */
package com.sylevia.markdrop.activity.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.progress.CircleProgressView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  private View fileShareClickView;

  private View fileSaveClickView;

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    View view;
    // file_share serves as both a field and a click target, so it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.file_share, "field 'fileShare' and method 'onFileShareClicked'");
    target.fileShare = Utils.castView(view, R.id.file_share, "field 'fileShare'", RoundButton.class);
    fileShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFileShareClicked();
      }
    });
    target.progressViewCircleSmall = Utils.findRequiredViewAsType(source, R.id.progressView_circle_small, "field 'progressViewCircleSmall'", CircleProgressView.class);
    // file_save has a click method but no field. The view is kept only so its listener can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.file_save, "method 'onFileSaveClicked'");
    fileSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFileSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.videoPlayer = null;
    target.fileShare = null;
    target.progressViewCircleSmall = null;

    fileShareClickView.setOnClickListener(null);
    fileShareClickView = null;

    fileSaveClickView.setOnClickListener(null);
    fileSaveClickView = null;
  }
}
