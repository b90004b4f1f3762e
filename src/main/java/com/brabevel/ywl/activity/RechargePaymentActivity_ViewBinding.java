/*
 * Looks up the recharge payment screen's title text and list in a view tree, stores them in the
 * activity's fields, and sends taps on the back control to the activity's OnClick. unbind reverses
 * all of it and may run only once, since a second call throws.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class RechargePaymentActivity_ViewBinding implements Unbinder {
  private RechargePaymentActivity target;

  private View llBackView;

  @UiThread
  public RechargePaymentActivity_ViewBinding(RechargePaymentActivity target) {
    // Searches the activity's whole window, so each required id must already be present in its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargePaymentActivity_ViewBinding(final RechargePaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    // Kept so unbind can remove the listener, since the back control has no activity field of its
    // own.
    llBackView = view;
    // Debouncing drops extra clicks that arrive before the main thread's next loop, so a quick
    // double tap calls OnClick once.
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
    RechargePaymentActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a second pass from reaching the
    // back-control holder that was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recyclerView = null;

    // Detaching drops the anonymous listener, which captures the activity, so the view stops
    // keeping the activity alive.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
