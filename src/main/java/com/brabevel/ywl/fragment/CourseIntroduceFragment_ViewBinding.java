/*
 * Connects a CourseIntroduceFragment to the views of its inflated layout and later disconnects
 * them. The constructor looks up each required view by id inside the given source view, casts it
 * to the expected class and stores it in the matching field of the fragment. It then attaches a
 * click handler to one container that forwards to the fragment's OnClick. unbind runs after the
 * constructor and only once. It clears those same fields and removes the click listener, so the
 * fragment stops referring to the old views.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;
import com.brabevel.ywl.view.MyWebView;

public class CourseIntroduceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private CourseIntroduceFragment target;

  /**
   * Kept only so unbind can detach the click listener that the constructor installs on this view.
   */
  private View llReceiveYouhuiVolume;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(final CourseIntroduceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is absent from source or
    // the view is not of the requested class, so a layout mismatch shows up at bind time rather
    // than as a later null field.
    target.xRecyclerView_lecturer = Utils.findRequiredViewAsType(source, R.id.xRecyclerView_lecturer, "field 'xRecyclerView_lecturer'", RecyclerView.class);
    target.ll_base = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_study_nums = Utils.findRequiredViewAsType(source, R.id.tv_study_nums, "field 'tv_study_nums'", TextView.class);
    target.rl_original_price = Utils.findRequiredViewAsType(source, R.id.rl_original_price, "field 'rl_original_price'", RelativeLayout.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_present_price = Utils.findRequiredViewAsType(source, R.id.tv_present_price, "field 'tv_present_price'", TextView.class);
    target.tv_course_instroduce = Utils.findRequiredViewAsType(source, R.id.tv_course_instroduce, "field 'tv_course_instroduce'", TextView.class);
    target.tv_fit_people = Utils.findRequiredViewAsType(source, R.id.tv_fit_people, "field 'tv_fit_people'", TextView.class);
    target.tv_teaching_target = Utils.findRequiredViewAsType(source, R.id.tv_teaching_target, "field 'tv_teaching_target'", TextView.class);
    target.ll_study_nums = Utils.findRequiredViewAsType(source, R.id.ll_study_nums, "field 'll_study_nums'", LinearLayout.class);
    target.ll_youhui_and_instruction = Utils.findRequiredViewAsType(source, R.id.ll_youhui_and_instruction, "field 'll_youhui_and_instruction'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.tv_youhui_status = Utils.findRequiredViewAsType(source, R.id.tv_youhui_status, "field 'tv_youhui_status'", TextView.class);
    target.iv_star_one = Utils.findRequiredViewAsType(source, R.id.iv_star_one, "field 'iv_star_one'", ImageView.class);
    target.iv_star_two = Utils.findRequiredViewAsType(source, R.id.iv_star_two, "field 'iv_star_two'", ImageView.class);
    target.iv_star_three = Utils.findRequiredViewAsType(source, R.id.iv_star_three, "field 'iv_star_three'", ImageView.class);
    target.iv_star_four = Utils.findRequiredViewAsType(source, R.id.iv_star_four, "field 'iv_star_four'", ImageView.class);
    target.iv_star_five = Utils.findRequiredViewAsType(source, R.id.iv_star_five, "field 'iv_star_five'", ImageView.class);
    target.tv_score_num = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tv_score_num'", TextView.class);
    // Looked up as a plain View and not stored in the fragment, because only its click is wired.
    view = Utils.findRequiredView(source, R.id.ll_receive_youhui_volume, "method 'OnClick'");
    llReceiveYouhuiVolume = view;
    // The debouncing listener ignores further clicks that arrive right after one has been handled,
    // so a quick double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so OnClick can tell which view fired.
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroduceFragment target = this.target;
    // Unbinding twice is rejected, because the first call has already cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view hierarchy without holding the
    // old views; code that reads these fields after unbind sees null.
    target.xRecyclerView_lecturer = null;
    target.ll_base = null;
    target.tv_title = null;
    target.tv_study_nums = null;
    target.rl_original_price = null;
    target.tv_original_price = null;
    target.tv_present_price = null;
    target.tv_course_instroduce = null;
    target.tv_fit_people = null;
    target.tv_teaching_target = null;
    target.ll_study_nums = null;
    target.ll_youhui_and_instruction = null;
    target.webView = null;
    target.tv_youhui_status = null;
    target.iv_star_one = null;
    target.iv_star_two = null;
    target.iv_star_three = null;
    target.iv_star_four = null;
    target.iv_star_five = null;
    target.tv_score_num = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // captures the fragment and would keep it reachable from the view.
    llReceiveYouhuiVolume.setOnClickListener(null);
    llReceiveYouhuiVolume = null;
  }
}
