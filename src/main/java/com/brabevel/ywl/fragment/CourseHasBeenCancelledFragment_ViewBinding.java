/*
 * Looks up the cancelled-orders fragment's single recycler view by id when the view is created,
 * and clears it again in unbind.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class CourseHasBeenCancelledFragment_ViewBinding implements Unbinder {
  private CourseHasBeenCancelledFragment target;

  @UiThread
  public CourseHasBeenCancelledFragment_ViewBinding(CourseHasBeenCancelledFragment target,
      View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHasBeenCancelledFragment target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
