/*
 * Connects a CreditExchangeRecordActivity to its title, its XRecyclerView and the preload views,
 * and routes taps on the back area to the activity's OnClick. unbind clears those fields, detaches
 * the listener and may run only once.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class CreditExchangeRecordActivity_ViewBinding implements Unbinder {
  private CreditExchangeRecordActivity target;

  /**
   * The back view has no field on the activity, so the binding holds it here to detach its
   * listener later.
   */
  private View llBackView;

  @UiThread
  public CreditExchangeRecordActivity_ViewBinding(CreditExchangeRecordActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());

  }

  @UiThread
  public CreditExchangeRecordActivity_ViewBinding(final CreditExchangeRecordActivity target, View source) {
    this.target = target;
    View view;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_preload_layout = Utils.findRequiredViewAsType(source, R.id.ll_preload_layout, "field 'll_preload_layout'", LinearLayout.class);
    target.iv_preload_layout = Utils.findRequiredViewAsType(source, R.id.iv_preload_layout, "field 'iv_preload_layout'", ImageView.class);
    target.tv_preload_layout = Utils.findRequiredViewAsType(source, R.id.tv_preload_layout, "field 'tv_preload_layout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
    // Debounced, so rapid repeated taps on back reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditExchangeRecordActivity target = this.target;
    // Throws on a second call because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xRecyclerView = null;
    target.ll_preload_layout = null;
    target.iv_preload_layout = null;
    target.tv_preload_layout = null;

    // Removes the listener that captures the activity, then drops the view.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
