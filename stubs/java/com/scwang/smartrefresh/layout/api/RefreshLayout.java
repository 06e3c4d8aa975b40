// Stand-in for SmartRefreshLayout 1.x (RefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** What the listeners get back: the layout they can finish. */
public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean autoRefresh();

    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
