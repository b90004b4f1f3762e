/*
 * Binds each annotated view field of StudyCardDetailActivity to the view with the matching id
 * under a root view, and routes clicks on the status button and the back button to the activity's
 * OnClick. Each lookup uses ButterKnife's required-view helpers, so binding fails if a view is
 * absent or has the wrong type. unbind reverses the work: it clears the fields and detaches both
 * listeners, and it may run only once.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StudyCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private StudyCardDetailActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View tvOpenStatusView;

  private View llBackView;

  @UiThread
  public StudyCardDetailActivity_ViewBinding(StudyCardDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyCardDetailActivity_ViewBinding(final StudyCardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ll_study_card = Utils.findRequiredViewAsType(source, R.id.ll_study_card, "field 'll_study_card'", LinearLayout.class);
    target.ll_open_study_card = Utils.findRequiredViewAsType(source, R.id.ll_open_study_card, "field 'll_open_study_card'", LinearLayout.class);
    target.rl_original_price = Utils.findRequiredViewAsType(source, R.id.rl_original_price, "field 'rl_original_price'", RelativeLayout.class);
    // The status button serves both as a field and as a click source, so it is found once, cast,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_open_status, "field 'tv_open_status' and method 'OnClick'");
    target.tv_open_status = Utils.castView(view, R.id.tv_open_status, "field 'tv_open_status'", TextView.class);
    tvOpenStatusView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it calls OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_course_counts = Utils.findRequiredViewAsType(source, R.id.tv_course_counts, "field 'tv_course_counts'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_instroction = Utils.findRequiredViewAsType(source, R.id.tv_instroction, "field 'tv_instroction'", TextView.class);
    target.tv_valid_time = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tv_valid_time'", TextView.class);
    target.tv_price_one = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tv_price_one'", TextView.class);
    target.tv_price_two = Utils.findRequiredViewAsType(source, R.id.tv_price_two, "field 'tv_price_two'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.ll_remaining_time = Utils.findRequiredViewAsType(source, R.id.ll_remaining_time, "field 'll_remaining_time'", LinearLayout.class);
    target.tv_remaining_time = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tv_remaining_time'", TextView.class);
    target.tv_time_type = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tv_time_type'", TextView.class);
    target.fl_white = Utils.findRequiredViewAsType(source, R.id.fl_white, "field 'fl_white'", FrameLayout.class);
    target.ll_open_study_card_type = Utils.findRequiredViewAsType(source, R.id.ll_open_study_card_type, "field 'll_open_study_card_type'", LinearLayout.class);
    target.iv_pay_type = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'iv_pay_type'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The back view gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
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
    StudyCardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_study_card = null;
    target.ll_open_study_card = null;
    target.rl_original_price = null;
    target.tv_open_status = null;
    target.tv_title = null;
    target.tv_course_counts = null;
    target.tv_name = null;
    target.tv_instroction = null;
    target.tv_valid_time = null;
    target.tv_price_one = null;
    target.tv_price_two = null;
    target.tv_original_price = null;
    target.ll_remaining_time = null;
    target.tv_remaining_time = null;
    target.tv_time_type = null;
    target.fl_white = null;
    target.ll_open_study_card_type = null;
    target.iv_pay_type = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listeners drops their references to the activity before the views are released.
    tvOpenStatusView.setOnClickListener(null);
    tvOpenStatusView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
