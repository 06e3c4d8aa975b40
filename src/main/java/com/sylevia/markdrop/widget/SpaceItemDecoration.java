/*
 * Adds fixed spacing to RecyclerView items: every item gets the same bottom gap and left inset in
 * pixels, and the top and right offsets are not set here.
 */
package com.sylevia.markdrop.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    /**
     * Stays zero when the one-argument constructor is used, which gives no left inset.
     */
    private int left = 0;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public SpaceItemDecoration(int space, int left) {
        this.space = space;
        this.left = left;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.bottom = space;
    }
}
