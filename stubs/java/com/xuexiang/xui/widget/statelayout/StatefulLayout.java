package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for XUI's StatefulLayout: a FrameLayout whose first child is the content. showEmpty()
 * hides the content and shows an empty-state text (id android.R.id.empty); showContent() brings
 * the content back.
 */
public class StatefulLayout extends FrameLayout {
    private TextView mEmpty;

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEmpty() {
        if (mEmpty == null) {
            mEmpty = new TextView(getContext());
            mEmpty.setId(android.R.id.empty);
            mEmpty.setText("暂无数据");
            mEmpty.setGravity(Gravity.CENTER);
            addView(mEmpty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(false);
    }

    public void showContent() {
        show(true);
    }

    private void show(boolean content) {
        View first = getChildAt(0);
        if (first != null && first != mEmpty) {
            first.setVisibility(content ? VISIBLE : GONE);
        }
        if (mEmpty != null) {
            mEmpty.setVisibility(content ? GONE : VISIBLE);
        }
    }
}
