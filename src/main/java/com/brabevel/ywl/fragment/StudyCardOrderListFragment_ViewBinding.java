/*
 * Binds the fragment's xRecyclerView and ll_nothing_layout fields to their views by id on
 * construction, and sets them back to null on unbind.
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

public class StudyCardOrderListFragment_ViewBinding implements Unbinder {
  private StudyCardOrderListFragment target;

  @UiThread
  public StudyCardOrderListFragment_ViewBinding(StudyCardOrderListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with that id or the view is not of the
    // given class.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCardOrderListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.ll_nothing_layout = null;
  }
}
