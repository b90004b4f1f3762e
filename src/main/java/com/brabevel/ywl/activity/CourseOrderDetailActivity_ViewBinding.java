/*
 * Connects a CourseOrderDetailActivity to the views in its layout and routes six clickable views
 * to the activity's OnClick. The constructor looks each view up by id, writes it into the matching
 * activity field, and attaches a debouncing click listener to each clickable view, keeping that
 * view in a field of its own. unbind reverses this: it clears the activity's view fields and
 * detaches the listeners. It can run only once per binding, and only after the constructor.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private CourseOrderDetailActivity target;

  /**
   * The six clickable views are kept here, apart from the activity's fields, so unbind can still
   * reach them after the activity fields are cleared. Four of them (back, pay now, cancel, buy
   * again) have no activity field at all.
   */
  private View tvEvaluateView;

  private View tvCopyView;

  private View llBackView;

  private View tvPayRightNowView;

  private View tvCancelOrderView;

  private View tvBuyAgainView;

  @UiThread
  public CourseOrderDetailActivity_ViewBinding(CourseOrderDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());

  }

  @UiThread
  public CourseOrderDetailActivity_ViewBinding(final CourseOrderDetailActivity target, View source) {
    // Each findRequired call throws if the id is missing from source or the view has another type.
    // The quoted description names the field or method in that exception's message.
    this.target = target;
    View view;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_tobe_pay_bottom = Utils.findRequiredViewAsType(source, R.id.ll_tobe_pay_bottom, "field 'll_tobe_pay_bottom'", LinearLayout.class);
    target.iv_pay_state = Utils.findRequiredViewAsType(source, R.id.iv_pay_state, "field 'iv_pay_state'", ImageView.class);
    target.ll_payment_time = Utils.findRequiredViewAsType(source, R.id.ll_payment_time, "field 'll_payment_time'", LinearLayout.class);
    target.tv_payment_or_watch_explain = Utils.findRequiredViewAsType(source, R.id.tv_payment_or_watch_explain, "field 'tv_payment_or_watch_explain'", TextView.class);
    target.tv_payment_or_watch_time = Utils.findRequiredViewAsType(source, R.id.tv_payment_or_watch_time, "field 'tv_payment_or_watch_time'", TextView.class);
    target.ll_course_valid_time = Utils.findRequiredViewAsType(source, R.id.ll_course_valid_time, "field 'll_course_valid_time'", LinearLayout.class);
    target.ll_course_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_course_evaluate, "field 'll_course_evaluate'", LinearLayout.class);
    target.ll_topay_time = Utils.findRequiredViewAsType(source, R.id.ll_topay_time, "field 'll_topay_time'", LinearLayout.class);
    target.ll_buy_again = Utils.findRequiredViewAsType(source, R.id.ll_buy_again, "field 'll_buy_again'", LinearLayout.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_course_counts = Utils.findRequiredViewAsType(source, R.id.tv_course_counts, "field 'tv_course_counts'", TextView.class);
    target.tv_valid_time_duration = Utils.findRequiredViewAsType(source, R.id.tv_valid_time_duration, "field 'tv_valid_time_duration'", TextView.class);
    target.tv_course_total_price = Utils.findRequiredViewAsType(source, R.id.tv_course_total_price, "field 'tv_course_total_price'", TextView.class);
    target.tv_youhui_price = Utils.findRequiredViewAsType(source, R.id.tv_youhui_price, "field 'tv_youhui_price'", TextView.class);
    target.tv_actual_price = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'tv_actual_price'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    target.ll_youhui_money = Utils.findRequiredViewAsType(source, R.id.ll_youhui_money, "field 'll_youhui_money'", LinearLayout.class);
    target.fl_gray = Utils.findRequiredViewAsType(source, R.id.fl_gray, "field 'fl_gray'", FrameLayout.class);
    target.fl_white = Utils.findRequiredViewAsType(source, R.id.fl_white, "field 'fl_white'", FrameLayout.class);
    target.tv_course_valid_duration = Utils.findRequiredViewAsType(source, R.id.tv_course_valid_duration, "field 'tv_course_valid_duration'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.ll_actual_price = Utils.findRequiredViewAsType(source, R.id.ll_actual_price, "field 'll_actual_price'", LinearLayout.class);
    // tv_evaluate is both a field and a click target, so it is looked up as a plain View and then
    // cast. The same instance ends up in the activity field and in tvEvaluateView.
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate' and method 'OnClick'");
    target.tv_evaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    tvEvaluateView = view;
    // The debouncing listener ignores further taps until the main thread has finished with the
    // first one, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same OnClick with the tapped view, so OnClick has to tell the
        // buttons apart by that view.
        target.OnClick(clicked);
      }
    });
    target.tv_evaluate_content = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'tv_evaluate_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'OnClick'");
    target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tv_cancel_or_end_time = Utils.findRequiredViewAsType(source, R.id.tv_cancel_or_end_time, "field 'tv_cancel_or_end_time'", TextView.class);
    // The back area is bound only to the click method, so its description mentions no field and no
    // activity field receives it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_right_now, "method 'OnClick'");
    tvPayRightNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'OnClick'");
    tvCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_again, "method 'OnClick'");
    tvBuyAgainView = view;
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
    CourseOrderDetailActivity target = this.target;
    // A second unbind, or an unbind after a failed bind, throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched, so the binding stops referring to the activity even if
    // a step below throws.
    this.target = null;

    // Drops every view field the constructor set, so the activity no longer refers to its views.
    target.tv_title = null;
    target.ll_tobe_pay_bottom = null;
    target.iv_pay_state = null;
    target.ll_payment_time = null;
    target.tv_payment_or_watch_explain = null;
    target.tv_payment_or_watch_time = null;
    target.ll_course_valid_time = null;
    target.ll_course_evaluate = null;
    target.ll_topay_time = null;
    target.ll_buy_again = null;
    target.tv_course_name = null;
    target.circleImageView = null;
    target.tv_teacher_name = null;
    target.tv_course_counts = null;
    target.tv_valid_time_duration = null;
    target.tv_course_total_price = null;
    target.tv_youhui_price = null;
    target.tv_actual_price = null;
    target.tv_order_id = null;
    target.tv_add_time = null;
    target.ll_youhui_money = null;
    target.fl_gray = null;
    target.fl_white = null;
    target.tv_course_valid_duration = null;
    target.tv_pay_time = null;
    target.ll_actual_price = null;
    target.tv_evaluate = null;
    target.tv_evaluate_content = null;
    target.tv_copy = null;
    target.tv_cancel_or_end_time = null;

    // Each anonymous listener captures the activity. Detaching the listeners stops the views from
    // keeping the activity reachable after unbind.
    tvEvaluateView.setOnClickListener(null);
    tvEvaluateView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvPayRightNowView.setOnClickListener(null);
    tvPayRightNowView = null;
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    tvBuyAgainView.setOnClickListener(null);
    tvBuyAgainView = null;
  }
}
