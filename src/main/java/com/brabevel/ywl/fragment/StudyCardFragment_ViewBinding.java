/*
 * Binds the fragment's XRecyclerView field to the view with id xRecyclerView, failing if that view
 * is missing or of another type; unbind clears the field again.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class StudyCardFragment_ViewBinding implements Unbinder {
  private StudyCardFragment target;

  @UiThread
  public StudyCardFragment_ViewBinding(StudyCardFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCardFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
