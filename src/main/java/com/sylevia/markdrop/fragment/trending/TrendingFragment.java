/*
 * Registers a page without a transition animation that shows the fragment_trending layout,
 * supplies no TitleBar and sets up no views of its own.
 */
package com.sylevia.markdrop.fragment.trending;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * @description:  话题/趋势
 */
@Page(anim = CoreAnim.none)
public class TrendingFragment extends BaseFragment {




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trending;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {

    }
}
