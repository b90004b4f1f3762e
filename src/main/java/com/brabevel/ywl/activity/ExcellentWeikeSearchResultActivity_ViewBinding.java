/*
 * Connects the views of ExcellentWeikeSearchResultActivity's layout to its fields and sends taps
 * on six clickable views to its one OnClick handler. The constructor looks each id up under a root
 * view and stores the typed views in the activity's fields. It also keeps every clickable view in
 * a private field of its own. unbind later uses those private fields to detach the listeners, then
 * clears the activity's fields, and it may run only once per binding.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class ExcellentWeikeSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ExcellentWeikeSearchResultActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. Three of them (back arrow,
   * time-sort row, subject row) have no matching field on the activity.
   */
  private View tvSearchLayoutView;

  private View tvRenqiHighestView;

  private View tvClickRateView;

  private View ivBackView;

  private View llTimeSortView;

  private View llSubjectClassificationView;

  @UiThread
  public ExcellentWeikeSearchResultActivity_ViewBinding(
      ExcellentWeikeSearchResultActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcellentWeikeSearchResultActivity_ViewBinding(
      final ExcellentWeikeSearchResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent from the source tree. A layout missing any of these ids therefore fails here
    // rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.tv_search_layout, "field 'tv_search_layout' and method 'OnClick'");
    target.tv_search_layout = Utils.castView(view, R.id.tv_search_layout, "field 'tv_search_layout'", TextView.class);
    tvSearchLayoutView = view;
    // Every listener forwards to the same target.OnClick, which must tell the views apart by id.
    // The debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views that are only read, not clicked, get a typed lookup and no stored copy.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_renqi_highest, "field 'tv_renqi_highest' and method 'OnClick'");
    target.tv_renqi_highest = Utils.castView(view, R.id.tv_renqi_highest, "field 'tv_renqi_highest'", TextView.class);
    tvRenqiHighestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click_rate, "field 'tv_click_rate' and method 'OnClick'");
    target.tv_click_rate = Utils.castView(view, R.id.tv_click_rate, "field 'tv_click_rate'", TextView.class);
    tvClickRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_time_sort = Utils.findRequiredViewAsType(source, R.id.tv_time_sort, "field 'tv_time_sort'", TextView.class);
    target.iv_time_sort = Utils.findRequiredViewAsType(source, R.id.iv_time_sort, "field 'iv_time_sort'", ImageView.class);
    // The back arrow has no field on the activity, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_sort, "method 'OnClick'");
    llTimeSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subject_classification, "method 'OnClick'");
    llSubjectClassificationView = view;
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
    ExcellentWeikeSearchResultActivity target = this.target;
    // target is cleared before the views are released, so a repeated unbind throws instead of
    // touching fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_layout = null;
    target.xRecyclerView = null;
    target.tv_renqi_highest = null;
    target.tv_click_rate = null;
    target.tv_time_sort = null;
    target.iv_time_sort = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, so it can
    // be collected even if these views outlive it.
    tvSearchLayoutView.setOnClickListener(null);
    tvSearchLayoutView = null;
    tvRenqiHighestView.setOnClickListener(null);
    tvRenqiHighestView = null;
    tvClickRateView.setOnClickListener(null);
    tvClickRateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llTimeSortView.setOnClickListener(null);
    llTimeSortView = null;
    llSubjectClassificationView.setOnClickListener(null);
    llSubjectClassificationView = null;
  }
}
