// Stand-in for SmartRefreshLayout 1.x (RefreshHeader), which no registry serves.
package com.scwang.smartrefresh.layout.api;

/** A header for the layout; the stand-in ships none. */
public interface RefreshHeader {
}
