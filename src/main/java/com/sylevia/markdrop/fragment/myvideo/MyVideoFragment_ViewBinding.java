/*
 * Connects MyVideoFragment's view fields to views in its inflated layout by id, and clears them on
 * unbind. The constructor fails if a required view is missing, and unbind may run only once.
 */
package com.sylevia.markdrop.fragment.myvideo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylevia.markdrop.R;

public class MyVideoFragment_ViewBinding implements Unbinder {
    private MyVideoFragment target;

    public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view
        // has a different type.
        target.myVideoRecyleview = Utils.findRequiredViewAsType(source, R.id.my_video_recyleview, "field 'myVideoRecyleview'", RecyclerView.class);
        target.vodeo_select = Utils.findRequiredViewAsType(source, R.id.vodeo_select, "field 'vodeo_select'", TextView.class);
        target.video_buttom_lay = Utils.findRequiredView(source, R.id.video_buttom_lay, "field 'video_buttom_lay'");
        target.video_buttom_select = Utils.findRequiredViewAsType(source, R.id.video_buttom_select, "field 'video_buttom_select'", TextView.class);
        target.video_buttom_delete = Utils.findRequiredViewAsType(source, R.id.video_buttom_delete, "field 'video_buttom_delete'", TextView.class);
    }

    @Override
    public void unbind() {
        MyVideoFragment target = this.target;
        // target is cleared next, which is what makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields nulled, the fragment holds no views after unbind.
        target.myVideoRecyleview = null;
        target.vodeo_select = null;
        target.video_buttom_lay = null;
        target.video_buttom_select = null;
        target.video_buttom_delete = null;
    }
}
