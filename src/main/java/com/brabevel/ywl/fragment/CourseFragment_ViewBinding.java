/*
 * Binds CourseFragment's views from an inflated layout and sends clicks on the grade and subject
 * rows to the fragment's OnClick. The constructor must run on the UI thread; it looks up seven
 * views by id, writes them into the fragment's fields, and keeps its own references to the two
 * clickable rows. unbind is meant to be called once when the view goes away: it nulls those fields
 * and removes the listeners, and a second call throws.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field has been nulled.
   */
  private View llAllGradeView;

  private View llAllSubjectView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    View view;
    // Throws if the id is absent from source; the quoted text only names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_all_grade, "field 'll_all_grade' and method 'OnClick'");
    target.ll_all_grade = Utils.castView(view, R.id.ll_all_grade, "field 'll_all_grade'", LinearLayout.class);
    llAllGradeView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // dispatched, so a double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_subject, "field 'll_all_subject' and method 'OnClick'");
    target.ll_all_subject = Utils.castView(view, R.id.ll_all_subject, "field 'll_all_subject'", LinearLayout.class);
    llAllSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_shaixuan = Utils.findRequiredViewAsType(source, R.id.ll_shaixuan, "field 'll_shaixuan'", LinearLayout.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // The target is cleared before anything else, so unbind cannot run twice; the second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.ll_all_grade = null;
    target.ll_all_subject = null;
    target.ll_shaixuan = null;
    target.tv_grade = null;
    target.tv_subject = null;
    target.ll_nothing_layout = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    llAllGradeView.setOnClickListener(null);
    llAllGradeView = null;
    llAllSubjectView.setOnClickListener(null);
    llAllSubjectView = null;
  }
}
