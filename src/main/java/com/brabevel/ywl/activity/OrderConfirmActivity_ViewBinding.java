/*
 * Connects an OrderConfirmActivity to the views in its layout and removes that connection again.
 * The constructor finds four display views by id and stores them in the activity's fields. It then
 * gives three clickable views a listener that passes each click to the activity's OnClick, and
 * keeps those views so unbind can detach the listeners. unbind clears both the fields and the
 * listeners, and works only once per binding.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  private View view7f0901c7;

  private View view7f0901f3;

  private View view7f0901bf;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the requested class; the quoted text names
    // the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_avaliable_count = Utils.findRequiredViewAsType(source, R.id.tv_avaliable_count, "field 'tv_avaliable_count'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    view7f0901c7 = view;
    // All three views share this forwarding. OnClick must tell them apart by the id of the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goto_payment, "method 'OnClick'");
    view7f0901f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'OnClick'");
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_avaliable_count = null;
    target.tv_state = null;
    target.iv_state = null;

    // Detaching the listeners drops their references to the activity, so these views no longer
    // keep it reachable.
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
  }
}
