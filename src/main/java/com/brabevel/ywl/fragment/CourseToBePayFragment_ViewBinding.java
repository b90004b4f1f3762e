/*
 * Binds CourseToBePayFragment's xRecyclerView field to the required view with that id in source;
 * unbind clears the field and the target.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class CourseToBePayFragment_ViewBinding implements Unbinder {
  private CourseToBePayFragment target;

  @UiThread
  public CourseToBePayFragment_ViewBinding(CourseToBePayFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseToBePayFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException, since the first call cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
