/*
 * Binds PictureCropActivity's crop view to its field and sends clicks on its close and submit
 * views to onViewClicked; unbind reverses both. The two clickable views are not written into
 * activity fields. They are held only in the private fields here, which unbind uses to detach
 * their listeners.
 */
package com.sylevia.markdrop.activity.camera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;
import com.xuexiang.xui.widget.imageview.crop.CropImageView;

public class PictureCropActivity_ViewBinding implements Unbinder {
    private PictureCropActivity target;

    private View view2131230947;
    private View view2131230958;

    public PictureCropActivity_ViewBinding(PictureCropActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PictureCropActivity_ViewBinding(final PictureCropActivity target, View source) {
        this.target = target;

        View view;
        target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'mCropImageView'", CropImageView.class);
        // Only a method is bound to this view, so the description names just onViewClicked and
        // nothing is cast into an activity field.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view2131230947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onViewClicked'");
        view2131230958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PictureCropActivity target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCropImageView = null;

        // These private fields are the only references kept for clearing the two listeners.
        view2131230947.setOnClickListener(null);
        view2131230947 = null;
        view2131230958.setOnClickListener(null);
        view2131230958 = null;
    }
}
