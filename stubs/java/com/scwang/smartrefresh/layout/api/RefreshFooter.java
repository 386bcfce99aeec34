/*
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api, 1.0.x): a view
 * that the layout shows at its bottom while it loads more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
