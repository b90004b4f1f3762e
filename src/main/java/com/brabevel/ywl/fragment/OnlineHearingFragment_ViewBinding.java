/*
 * Binds an OnlineHearingFragment's XRecyclerView and ll_nothing_layout fields from an inflated
 * layout, and forwards clicks on tv_goto_learn_now to the fragment's OnClick. The constructor must
 * run on the UI thread with a view that holds all three ids. unbind nulls the fields, detaches the
 * listener and drops the stored view; a second call throws because target is already cleared.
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

public class OnlineHearingFragment_ViewBinding implements Unbinder {
  private OnlineHearingFragment target;

  /**
   * Holds the clickable view until unbind removes its listener.
   */
  private View view7f080268;

  @UiThread
  public OnlineHearingFragment_ViewBinding(final OnlineHearingFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes this call throw, naming the field in the message.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_learn_now, "method 'OnClick'");
    view7f080268 = view;
    // The debounce wrapper swallows repeat clicks that arrive before it re-enables.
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
    OnlineHearingFragment target = this.target;
    // Guards against a second unbind, which would otherwise touch fields already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.ll_nothing_layout = null;

    view7f080268.setOnClickListener(null);
    view7f080268 = null;
  }
}
