/*
 * Binds the fragment's xRecyclerView field to the view with id xRecyclerView when constructed, and
 * clears it on unbind.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class CourseEvaluateFragment_ViewBinding implements Unbinder {
  private CourseEvaluateFragment target;

  @UiThread
  public CourseEvaluateFragment_ViewBinding(CourseEvaluateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, so the layout must
    // contain it.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseEvaluateFragment target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
