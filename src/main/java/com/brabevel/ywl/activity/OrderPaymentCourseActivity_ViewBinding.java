/*
 * Connects OrderPaymentCourseActivity's annotated fields and click method to the views of a given
 * root. The constructor looks up each required view, assigns it to the activity's field and, for
 * the four clickable views, installs a DebouncingOnClickListener that forwards to target.OnClick.
 * It keeps the target and each clicked view so that unbind can later clear the fields and detach
 * every listener.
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

public class OrderPaymentCourseActivity_ViewBinding implements Unbinder {
  private OrderPaymentCourseActivity target;

  private View view7f0901f3;

  private View view7f0901c7;

  private View view7f0901c3;

  private View view7f09026d;

  @UiThread
  public OrderPaymentCourseActivity_ViewBinding(OrderPaymentCourseActivity target) {
    // Without an explicit root, views are searched from the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPaymentCourseActivity_ViewBinding(final OrderPaymentCourseActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_merchant_name = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchant_name'", TextView.class);
    target.tv_merchant_price = Utils.findRequiredViewAsType(source, R.id.tv_merchant_price, "field 'tv_merchant_price'", TextView.class);
    target.tv_youhui_price = Utils.findRequiredViewAsType(source, R.id.tv_youhui_price, "field 'tv_youhui_price'", TextView.class);
    target.tv_topay_price = Utils.findRequiredViewAsType(source, R.id.tv_topay_price, "field 'tv_topay_price'", TextView.class);
    target.tv_actual_price = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'tv_actual_price'", TextView.class);
    target.iv_wechat_checked = Utils.findRequiredViewAsType(source, R.id.iv_wechat_checked, "field 'iv_wechat_checked'", ImageView.class);
    target.iv_ailpay_checked = Utils.findRequiredViewAsType(source, R.id.iv_ailpay_checked, "field 'iv_ailpay_checked'", ImageView.class);
    // The text argument names the field and method involved and is used in ButterKnife's error if
    // the view is missing; this view is looked up generically and then cast because it is both a
    // bound field and a click target.
    view = Utils.findRequiredView(source, R.id.ll_goto_payment, "field 'll_goto_payment' and method 'OnClick'");
    target.ll_goto_payment = Utils.castView(view, R.id.ll_goto_payment, "field 'll_goto_payment'", LinearLayout.class);
    view7f0901f3 = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous one is still being
    // handled, so rapid taps on the pay button reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    view7f0901c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_selected, "method 'OnClick'");
    view7f09026d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ailpay_selected, "method 'OnClick'");
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPaymentCourseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
    target.tv_course_name = null;
    target.tv_merchant_name = null;
    target.tv_merchant_price = null;
    target.tv_youhui_price = null;
    target.tv_topay_price = null;
    target.tv_actual_price = null;
    target.iv_wechat_checked = null;
    target.iv_ailpay_checked = null;
    target.ll_goto_payment = null;

    view7f0901f3.setOnClickListener(null);
    view7f0901f3 = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
    view7f09026d.setOnClickListener(null);
    view7f09026d = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
  }
}
