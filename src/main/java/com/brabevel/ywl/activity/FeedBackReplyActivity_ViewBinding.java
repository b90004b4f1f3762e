/*
 * Connects FeedBackReplyActivity's title, list and empty-state views to its fields and sends taps
 * on the back row to its OnClick method. unbind reverses both and may be called only once.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class FeedBackReplyActivity_ViewBinding implements Unbinder {
  private FeedBackReplyActivity target;

  /**
   * The back row has no activity field; it is kept only so unbind can remove its listener.
   */
  private View llBackView;

  @UiThread
  public FeedBackReplyActivity_ViewBinding(FeedBackReplyActivity target) {
    // Decor view as root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackReplyActivity_ViewBinding(final FeedBackReplyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackReplyActivity target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xRecyclerView = null;
    target.ll_nothing_layout = null;

    // Removing the listener drops its reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
