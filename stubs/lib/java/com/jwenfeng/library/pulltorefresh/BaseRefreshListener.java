// Stand-in for PullToRefreshLayout: a small working replacement written for this project from its call sites.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
