/*
 * Connects the order-detail activity's view fields to views in a layout tree, and sends clicks
 * from five views to the activity's single OnClick method. The constructor does every lookup at
 * once and fails at once if any required view is missing or has the wrong type. unbind undoes the
 * work: it nulls the activity's fields and detaches the listeners. The private view fields keep
 * the click targets reachable for that step. A binding can be unbound only once; a second unbind
 * call throws.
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

import com.brabevel.ywl.R;

public class ExampleOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, so a null value means this binding
   * has already been cleared.
   */
  private ExampleOrderDetailActivity target;

  /**
   * Holds the view that got a click listener, so unbind can detach it after the activity's own
   * field is nulled.
   */
  private View viewRebuyOrInto;

  private View viewCopy;

  private View viewBack;

  /**
   * This field and viewPaymentNow and viewBack are the only references this class keeps to those
   * views, because the activity has no fields for them.
   */
  private View viewCancelOrder;

  private View viewPaymentNow;

  @UiThread
  public ExampleOrderDetailActivity_ViewBinding(ExampleOrderDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window; the activity's
    // content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExampleOrderDetailActivity_ViewBinding(final ExampleOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted text names the field in that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.example_imageView = Utils.findRequiredViewAsType(source, R.id.example_imageView, "field 'example_imageView'", ImageView.class);
    target.tv_example_title = Utils.findRequiredViewAsType(source, R.id.tv_example_title, "field 'tv_example_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.iv_pay_state = Utils.findRequiredViewAsType(source, R.id.iv_pay_state, "field 'iv_pay_state'", ImageView.class);
    target.ll_payment_time = Utils.findRequiredViewAsType(source, R.id.ll_payment_time, "field 'll_payment_time'", LinearLayout.class);
    target.tv_payment_or_watch_explain = Utils.findRequiredViewAsType(source, R.id.tv_payment_or_watch_explain, "field 'tv_payment_or_watch_explain'", TextView.class);
    target.tv_payment_or_watch_time = Utils.findRequiredViewAsType(source, R.id.tv_payment_or_watch_time, "field 'tv_payment_or_watch_time'", TextView.class);
    target.tv_term_of_validity = Utils.findRequiredViewAsType(source, R.id.tv_term_of_validity, "field 'tv_term_of_validity'", TextView.class);
    target.ll_order_create_time = Utils.findRequiredViewAsType(source, R.id.ll_order_create_time, "field 'll_order_create_time'", LinearLayout.class);
    target.tv_order_create_time = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tv_order_create_time'", TextView.class);
    target.ll_place_order_time = Utils.findRequiredViewAsType(source, R.id.ll_place_order_time, "field 'll_place_order_time'", LinearLayout.class);
    target.ll_order_payment_time = Utils.findRequiredViewAsType(source, R.id.ll_order_payment_time, "field 'll_order_payment_time'", LinearLayout.class);
    target.ll_order_invalid_time = Utils.findRequiredViewAsType(source, R.id.ll_order_invalid_time, "field 'll_order_invalid_time'", LinearLayout.class);
    target.ll_order_cancel_time = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_time, "field 'll_order_cancel_time'", LinearLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field and the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.tv_rebuy_or_into, "field 'tv_rebuy_or_into' and method 'OnClick'");
    target.tv_rebuy_or_into = Utils.castView(view, R.id.tv_rebuy_or_into, "field 'tv_rebuy_or_into'", TextView.class);
    viewRebuyOrInto = view;
    // Every clickable view here calls the same target.OnClick, so that method must tell them apart
    // by the id of v; the debouncing base class drops a repeat click that arrives before the
    // previous one is released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ll_cancel_or_pay_layout = Utils.findRequiredViewAsType(source, R.id.ll_cancel_or_pay_layout, "field 'll_cancel_or_pay_layout'", LinearLayout.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_payment_time = Utils.findRequiredViewAsType(source, R.id.tv_payment_time, "field 'tv_payment_time'", TextView.class);
    target.tv_cancel_time = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tv_cancel_time'", TextView.class);
    target.tv_invalid_time = Utils.findRequiredViewAsType(source, R.id.tv_invalid_time, "field 'tv_invalid_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'OnClick'");
    target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This view and the next two get only a listener, so the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'OnClick'");
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payment_now, "method 'OnClick'");
    viewPaymentNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copies the target to a local and clears the field before any other work, so a repeated call
    // fails the null check instead of nulling fields twice.
    ExampleOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.example_imageView = null;
    target.tv_example_title = null;
    target.tv_price = null;
    target.tv_order_id = null;
    target.iv_pay_state = null;
    target.ll_payment_time = null;
    target.tv_payment_or_watch_explain = null;
    target.tv_payment_or_watch_time = null;
    target.tv_term_of_validity = null;
    target.ll_order_create_time = null;
    target.tv_order_create_time = null;
    target.ll_place_order_time = null;
    target.ll_order_payment_time = null;
    target.ll_order_invalid_time = null;
    target.ll_order_cancel_time = null;
    target.tv_rebuy_or_into = null;
    target.ll_cancel_or_pay_layout = null;
    target.tv_order_time = null;
    target.tv_payment_time = null;
    target.tv_cancel_time = null;
    target.tv_invalid_time = null;
    target.tv_copy = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    viewRebuyOrInto.setOnClickListener(null);
    viewRebuyOrInto = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewPaymentNow.setOnClickListener(null);
    viewPaymentNow = null;
  }
}
