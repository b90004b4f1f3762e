/*
 * Binds YouhuiCouponFragment's xRecyclerView from the root view and clears it on unbind; it sets
 * no listeners. A second unbind finds target null and throws IllegalStateException.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class YouhuiCouponFragment_ViewBinding implements Unbinder {
  private YouhuiCouponFragment target;

  @UiThread
  public YouhuiCouponFragment_ViewBinding(YouhuiCouponFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouhuiCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
