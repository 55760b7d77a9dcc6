package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's RefreshLayout interface (the library is not served): the members the app calls. */
public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();
}
