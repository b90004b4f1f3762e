/*
 * Binds OnlineSubjectFragment's list, the tv_grade and tv_subject labels, and the
 * ll_nothing_layout and ll_shaixuan layouts from an inflated layout. Clicks on ll_all_grade and
 * ll_all_subject both go to the fragment's single OnClick, which has to tell them apart by view
 * id. unbind clears the five fields, detaches both listeners and drops the stored views. It works
 * once per binder: a second call finds target null and throws.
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

public class OnlineSubjectFragment_ViewBinding implements Unbinder {
  private OnlineSubjectFragment target;

  /**
   * One stored view per click target, so unbind can detach each listener separately.
   */
  private View view7f0801bd;

  private View view7f0801b3;

  @UiThread
  public OnlineSubjectFragment_ViewBinding(final OnlineSubjectFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view has another type, so every bound field is
    // non-null after construction.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
    target.ll_shaixuan = Utils.findRequiredViewAsType(source, R.id.ll_shaixuan, "field 'll_shaixuan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all_grade, "method 'OnClick'");
    view7f0801bd = view;
    // Both listeners call the same OnClick; the view passed in is what distinguishes a grade click
    // from a subject click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_subject, "method 'OnClick'");
    view7f0801b3 = view;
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
    OnlineSubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment stops holding views from a destroyed layout.
    target.xRecyclerView = null;
    target.tv_grade = null;
    target.tv_subject = null;
    target.ll_nothing_layout = null;
    target.ll_shaixuan = null;

    view7f0801bd.setOnClickListener(null);
    view7f0801bd = null;
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
  }
}
