/*
 * Connects VideoResultActivity's view fields to the views with matching ids, and routes clicks on
 * the file_share and file_save buttons to onFileShareClicked and onFileSaveClicked. The
 * constructor does all lookups at once. unbind reverses this by clearing each field and listener,
 * and it may be called only once.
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

public class VideoResultActivity_ViewBinding implements Unbinder {
  private VideoResultActivity target;

  private View fileShareView;

  private View fileSaveView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public VideoResultActivity_ViewBinding(VideoResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoResultActivity_ViewBinding(final VideoResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    View view;
    view = Utils.findRequiredView(source, R.id.file_share, "field 'fileShare' and method 'onFileShareClicked'");
    target.fileShare = Utils.castView(view, R.id.file_share, "field 'fileShare'", RoundButton.class);
    // Kept so that unbind can remove the listener once the target fields are cleared.
    fileShareView = view;
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFileShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.file_save, "field 'fileSave' and method 'onFileSaveClicked'");
    target.fileSave = Utils.castView(view, R.id.file_save, "field 'fileSave'", RoundButton.class);
    fileSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFileSaveClicked();
      }
    });
    target.progressViewCircleSmall = Utils.findRequiredViewAsType(source, R.id.progressView_circle_small, "field 'progressViewCircleSmall'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    VideoResultActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.videoPlayer = null;
    target.fileShare = null;
    target.fileSave = null;
    target.progressViewCircleSmall = null;

    fileShareView.setOnClickListener(null);
    fileShareView = null;
    fileSaveView.setOnClickListener(null);
    fileSaveView = null;
  }
}
