/*
 * Connects OrderPaymentStudyCardActivity to its layout. The constructor looks up each bound view
 * under the given root, assigns it to the activity's fields, and attaches click listeners that all
 * forward to the activity's single OnClick method. The four clickable views are kept in fields so
 * unbind can detach their listeners and drop every reference afterwards.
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

public class OrderPaymentStudyCardActivity_ViewBinding implements Unbinder {
  private OrderPaymentStudyCardActivity target;

  private View viewBack;

  private View viewAilpaySelected;

  private View viewWechatSelected;

  private View viewGotoPayment;

  @UiThread
  public OrderPaymentStudyCardActivity_ViewBinding(OrderPaymentStudyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPaymentStudyCardActivity_ViewBinding(final OrderPaymentStudyCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_valid_time = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tv_valid_time'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.tv_actual_price = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'tv_actual_price'", TextView.class);
    target.iv_wechat_checked = Utils.findRequiredViewAsType(source, R.id.iv_wechat_checked, "field 'iv_wechat_checked'", ImageView.class);
    target.iv_ailpay_checked = Utils.findRequiredViewAsType(source, R.id.iv_ailpay_checked, "field 'iv_ailpay_checked'", ImageView.class);
    // ll_goto_payment is both a bound field and a click source, so one lookup serves both.
    // findRequiredView fails with the given description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_goto_payment, "field 'll_goto_payment' and method 'OnClick'");
    target.ll_goto_payment = Utils.castView(view, R.id.ll_goto_payment, "field 'll_goto_payment'", LinearLayout.class);
    viewGotoPayment = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // OnClick, so a quick double tap on the payment row is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_selected, "method 'OnClick'");
    viewWechatSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ailpay_selected, "method 'OnClick'");
    viewAilpaySelected = view;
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
    // Clearing target before anything else makes a repeated call hit the "already cleared" check.
    // Nulling the view fields and removing the listeners leaves the detached views with no path
    // back to the activity.
    OrderPaymentStudyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_valid_time = null;
    target.tv_phone_num = null;
    target.tv_actual_price = null;
    target.iv_wechat_checked = null;
    target.iv_ailpay_checked = null;
    target.ll_goto_payment = null;

    viewGotoPayment.setOnClickListener(null);
    viewGotoPayment = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWechatSelected.setOnClickListener(null);
    viewWechatSelected = null;
    viewAilpaySelected.setOnClickListener(null);
    viewAilpaySelected = null;
  }
}
