/*
 * Connects the fragment's bound fields to views: the constructor finds the required xRecyclerView
 * and ll_nothing_layout in source by id and type, and unbind nulls them and the target.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class CourseOrdersListFragment_ViewBinding implements Unbinder {
  private CourseOrdersListFragment target;

  @UiThread
  public CourseOrdersListFragment_ViewBinding(CourseOrdersListFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseOrdersListFragment target = this.target;
    // Calling unbind a second time throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.ll_nothing_layout = null;
  }
}
