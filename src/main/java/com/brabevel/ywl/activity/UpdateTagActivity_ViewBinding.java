/*
 * Connects UpdateTagActivity's annotated fields and click handler to views in its layout. The
 * constructor finds each required view by id, casts it into the matching field and gives the save
 * and back views a debouncing listener that calls OnClick; unbind reverses this by nulling the
 * fields and listeners, and a second unbind throws IllegalStateException.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;
import com.brabevel.ywl.view.MyGridView;

public class UpdateTagActivity_ViewBinding implements Unbinder {
  private UpdateTagActivity target;

  private View tvRightView;

  private View llBackView;

  @UiThread
  public UpdateTagActivity_ViewBinding(UpdateTagActivity target) {
    // With no root given, views are searched from the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateTagActivity_ViewBinding(final UpdateTagActivity target, View source) {
    this.target = target;

    View view;
    // tv_right is both a bound field and a click source, so its view is also kept in tvRightView
    // for unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.gridView_choose_interest = Utils.findRequiredViewAsType(source, R.id.gridView_choose_interest, "field 'gridView_choose_interest'", MyGridView.class);
    target.gridView_subject = Utils.findRequiredViewAsType(source, R.id.gridView_subject, "field 'gridView_subject'", MyGridView.class);
    target.gridView_interest = Utils.findRequiredViewAsType(source, R.id.gridView_interest, "field 'gridView_interest'", MyGridView.class);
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
    UpdateTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of nulling
    // fields again.
    this.target = null;

    target.tv_right = null;
    target.tv_title = null;
    target.gridView_choose_interest = null;
    target.gridView_subject = null;
    target.gridView_interest = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
