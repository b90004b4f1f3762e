/*
 * Butter Knife binding for ExampleOrdersListFragment. The constructor finds the recycler and the
 * empty-state layout in source by id and assigns them to the fragment's fields. unbind clears
 * those fields and the stored target.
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

public class ExampleOrdersListFragment_ViewBinding implements Unbinder {
  private ExampleOrdersListFragment target;

  @UiThread
  public ExampleOrdersListFragment_ViewBinding(ExampleOrdersListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of the wrong type.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExampleOrdersListFragment target = this.target;
    // A second unbind call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.ll_nothing_layout = null;
  }
}
