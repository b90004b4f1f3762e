// Stand-in for PullToRefreshLayout: a small working replacement written for this project from its call sites.
package com.jwenfeng.library.pulltorefresh.view;

import android.view.View;

/**
 * The refresh header: begin() when a pull starts, progress(pulled, refreshHeight) while pulling,
 * loading() while refreshing, finishing() and normal() when the refresh ends.
 */
public interface HeadView {
    void begin();

    void progress(float progress, float all);

    void finishing(float progress, float all);

    void loading();

    void normal();

    View getView();
}
