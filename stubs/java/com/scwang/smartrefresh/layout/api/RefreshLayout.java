// Stand-in for SmartRefreshLayout 1.x (RefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** What the listeners get back (the callers never call it through this type). */
public interface RefreshLayout {
}
