/*
 * Binds VedioClassFragment's views from the given root view and routes clicks on three of them to
 * its OnClick method. It keeps references to the clicked views so unbind can detach their
 * listeners later. The constructor runs once per root view, and unbind may run only once after it;
 * a second call finds target already null and throws.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class VedioClassFragment_ViewBinding implements Unbinder {
  private VedioClassFragment target;

  /**
   * These three fields hold the clicked views only so unbind can remove their listeners. This
   * includes tv_goto_learn_now, for which the fragment keeps no field of its own.
   */
  private View view7f0904c4;

  private View view7f0904c3;

  private View view7f0904d5;

  @UiThread
  public VedioClassFragment_ViewBinding(final VedioClassFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, naming the field or method in
    // the message. A layout that lacks any of these views therefore fails here rather than at
    // first use.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_excellent_weike, "field 'tv_excellent_weike' and method 'OnClick'");
    target.tv_excellent_weike = Utils.castView(view, R.id.tv_excellent_weike, "field 'tv_excellent_weike'", TextView.class);
    view7f0904c4 = view;
    // All three listeners call the same OnClick, so the fragment must tell the views apart by the
    // view passed in. The debouncing base class drops a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_excellent_course, "field 'tv_excellent_course' and method 'OnClick'");
    target.tv_excellent_course = Utils.castView(view, R.id.tv_excellent_course, "field 'tv_excellent_course'", TextView.class);
    view7f0904c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_learn_now, "method 'OnClick'");
    view7f0904d5 = view;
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
    VedioClassFragment target = this.target;
    // Clearing target first makes a repeat call fail fast instead of nulling the fields and
    // listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.tv_excellent_weike = null;
    target.tv_excellent_course = null;
    target.ll_nothing_layout = null;

    view7f0904c4.setOnClickListener(null);
    view7f0904c4 = null;
    view7f0904c3.setOnClickListener(null);
    view7f0904c3 = null;
    view7f0904d5.setOnClickListener(null);
    view7f0904d5 = null;
  }
}
