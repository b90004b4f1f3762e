// Stand-in for PullToRefreshLayout: a small working replacement written for this project from its call sites.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jwenfeng.library.pulltorefresh.view.HeadView;

/**
 * Holds one content child. Pulling down while the content is at its top opens the header; let go
 * past the refresh height to call BaseRefreshListener.refresh(). finishRefresh() closes it.
 * Loading more by pulling up is not offered here (setCanLoadMore only stores the flag).
 */
public class PullToRefreshLayout extends FrameLayout {
    private HeadView headView;
    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private final int refreshHeight;
    private final int touchSlop;
    private float downY;
    private int headerHeight;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(HeadView headView) {
        if (this.headView != null) {
            removeView(this.headView.getView());
        }
        this.headView = headView;
        addView(headView.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Opens the header and refreshes as a pull would. */
    public void autoRefresh() {
        if (!canRefresh || refreshing) {
            return;
        }
        startRefresh();
    }

    public void finishRefresh() {
        refreshing = false;
        if (headView != null) {
            // finishing is called once with 0 and the header then jumps closed; the real
            // PullToRefreshLayout animates the close and calls finishing repeatedly as the height
            // shrinks.
            headView.finishing(0, refreshHeight);
        }
        setHeaderHeight(0);
        if (headView != null) {
            headView.normal();
        }
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        if (headView != null) {
            headView.loading();
        }
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    /** The content child: the first child that is not the header. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (headView == null || child != headView.getView()) {
                return child;
            }
        }
        return null;
    }

    private void setHeaderHeight(int height) {
        headerHeight = height;
        if (headView != null) {
            ViewGroup.LayoutParams lp = headView.getView().getLayoutParams();
            lp.height = height;
            headView.getView().setLayoutParams(lp);
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (canRefresh && !refreshing && atTop && ev.getY() - downY > touchSlop) {
                    downY = ev.getY();
                    if (headView != null) {
                        headView.begin();
                    }
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && canRefresh) {
                    int height = (int) Math.max(0, (ev.getY() - downY) / 2);
                    setHeaderHeight(height);
                    if (headView != null) {
                        headView.progress(height, refreshHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    if (canRefresh && headerHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        if (headView != null) {
                            headView.normal();
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
