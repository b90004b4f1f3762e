/*
 * Connects GroupJinghuaPostFragment's xRecyclerView field to the view with that id in the given
 * root, and unbind sets the field back to null. A second unbind throws IllegalStateException,
 * because the first one has already set target to null.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class GroupJinghuaPostFragment_ViewBinding implements Unbinder {
  private GroupJinghuaPostFragment target;

  @UiThread
  public GroupJinghuaPostFragment_ViewBinding(GroupJinghuaPostFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupJinghuaPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
