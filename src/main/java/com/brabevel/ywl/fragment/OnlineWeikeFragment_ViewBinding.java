/*
 * Binds OnlineWeikeFragment's XRecyclerView and ll_nothing_layout fields from an inflated layout,
 * and routes clicks on tv_goto_learn_now to the fragment's OnClick, which sets isGotoLearn and
 * opens OnlineSubjectActivity. The constructor must run on the UI thread. unbind clears the
 * fields, detaches the listener and drops the stored view, and a second call throws because target
 * is already null.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class OnlineWeikeFragment_ViewBinding implements Unbinder {
  private OnlineWeikeFragment target;

  /**
   * Holds the clickable view until unbind removes its listener.
   */
  private View view7f080268;

  @UiThread
  public OnlineWeikeFragment_ViewBinding(final OnlineWeikeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or has another type, so the fragment's loadData can rely on both
    // fields.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_learn_now, "method 'OnClick'");
    view7f080268 = view;
    // Repeat clicks before the debounce re-enables are dropped, so one tap starts
    // OnlineSubjectActivity once.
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
    OnlineWeikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binder as used before releasing anything.
    this.target = null;

    target.xRecyclerView = null;
    target.ll_nothing_layout = null;

    view7f080268.setOnClickListener(null);
    view7f080268 = null;
  }
}
