/*
 * Binds a MySubjectFragment's views from an inflated layout and releases them again. The
 * constructor looks up the ll_nothing_layout LinearLayout and the XRecyclerView by id, assigns
 * them to the fragment's fields, and routes clicks on tv_goto_learn_now to the fragment's OnClick.
 * unbind reverses every step, and it can run once per binder: a second call finds target null and
 * throws.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class MySubjectFragment_ViewBinding implements Unbinder {
  private MySubjectFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View view7f080268;

  @UiThread
  public MySubjectFragment_ViewBinding(final MySubjectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so a
    // layout change fails at bind time rather than later as a null field.
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_learn_now, "method 'OnClick'");
    view7f080268 = view;
    // DebouncingOnClickListener drops repeat clicks that come before it re-enables, then hands the
    // view to the fragment.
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
    MySubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes this binder single-use.
    this.target = null;

    target.ll_nothing_layout = null;
    target.xRecyclerView = null;

    view7f080268.setOnClickListener(null);
    view7f080268 = null;
  }
}
