/*
 * Fills the recycler view field of StudyCardDetailCourseFragment from its inflated layout. unbind
 * clears that field and drops the target reference, so a second call throws IllegalStateException.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class StudyCardDetailCourseFragment_ViewBinding implements Unbinder {
  private StudyCardDetailCourseFragment target;

  @UiThread
  public StudyCardDetailCourseFragment_ViewBinding(StudyCardDetailCourseFragment target,
      View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCardDetailCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
