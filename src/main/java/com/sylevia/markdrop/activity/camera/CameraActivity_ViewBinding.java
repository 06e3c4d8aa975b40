/*
 * Binds CameraActivity's views to its fields and sends clicks on four image buttons to its one
 * onViewClicked handler; unbind undoes both. The constructor finds each required view in the
 * source hierarchy, casts it into the activity's field, stores the view in a private field and
 * attaches a debouncing click listener. The camera view is only assigned to a field. unbind may
 * run once: it clears the activity's fields, then detaches the listener from every view stored in
 * the private fields.
 */
package com.sylevia.markdrop.activity.camera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.sylevia.markdrop.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;

public class CameraActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private CameraActivity target;

    /**
     * Views that got click listeners, kept so unbind can detach them; each is stored before its
     * listener is attached.
     */
    private View view2131230955;
    private View view2131230957;
    private View view2131230959;
    private View view2131230960;

    public CameraActivity_ViewBinding(CameraActivity target) {
        // Binds against the window's decor view, so the activity's content must already be in
        // place or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, quoting this description of the field and
        // method, instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.iv_flash_light, "field 'ivFlashLight' and method 'onViewClicked'");
        target.ivFlashLight = Utils.castView(view, R.id.iv_flash_light, "field 'ivFlashLight'", XUIAlphaImageView.class);
        view2131230955 = view;
        // The debouncing listener ignores clicks that follow too quickly, so a fast double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four buttons share this handler, and the activity tells them apart by the
                // view passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera_close, "field 'ivCameraClose' and method 'onViewClicked'");
        target.ivCameraClose = Utils.castView(view, R.id.iv_camera_close, "field 'ivCameraClose'", XUIAlphaImageView.class);
        view2131230957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
        target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", XUIAlphaImageView.class);
        view2131230959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_picture_select, "field 'ivPictureSelect' and method 'onViewClicked'");
        target.ivPictureSelect = Utils.castView(view, R.id.iv_picture_select, "field 'ivPictureSelect'", XUIAlphaImageView.class);
        view2131230960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The camera view gets no listener, so no private field keeps it for unbind.
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'mCameraView'", CameraView.class);
    }

    @Override
    public void unbind() {
        CameraActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that any later call fails at the check
        // above.
        this.target = null;

        target.ivFlashLight = null;
        target.ivCameraClose = null;
        target.ivTakePhoto = null;
        target.ivPictureSelect = null;
        target.mCameraView = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity.
        view2131230955.setOnClickListener(null);
        view2131230955 = null;
        view2131230957.setOnClickListener(null);
        view2131230957 = null;
        view2131230959.setOnClickListener(null);
        view2131230959 = null;
        view2131230960.setOnClickListener(null);
        view2131230960 = null;
    }
}
