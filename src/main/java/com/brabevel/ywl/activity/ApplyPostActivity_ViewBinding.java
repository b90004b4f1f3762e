/*
 * Looks up the views of ApplyPostActivity under a root view by resource id, stores five of them in
 * the activity's fields and routes clicks on the right-hand title text and the back area to the
 * activity's OnClick through debouncing listeners. The constructor must run once the layout is in
 * place; unbind undoes the work once and clears the fields and listeners.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;
import com.brabevel.ywl.view.MyGridView;

public class ApplyPostActivity_ViewBinding implements Unbinder {
  private ApplyPostActivity target;

  private View tvRightView;

  private View llBackView;

  @UiThread
  public ApplyPostActivity_ViewBinding(ApplyPostActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyPostActivity_ViewBinding(final ApplyPostActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_right needs both a field and a click handler, so it is looked up once, cast for the field
    // and kept raw in tvRightView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // ll_back has a click handler but no field in the activity, so its only reference is
    // llBackView.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPostActivity target = this.target;
    // Nulling target before clearing anything makes a second unbind fail here rather than
    // half-clear the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right = null;
    target.gridView = null;
    target.et_title = null;
    target.et_content = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
