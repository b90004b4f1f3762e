/*
 * Binds MainActivity's eight tab icon and label fields to views under a root view, and sends
 * clicks on four tab containers to target.Onclick through ButterKnife's debouncing listeners,
 * which drop rapid repeat clicks. The one-argument constructor uses the activity's decor view as
 * that root. unbind clears the target's fields and detaches the four listeners. It works once
 * only: a second call finds target already null and throws IllegalStateException.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the binding as already cleared.
   */
  private MainActivity target;

  /**
   * The four container views are kept in fields so that unbind can take their listeners off again.
   */
  private View viewLlHomePage;

  private View viewLlStudy;

  private View viewLlMessage;

  private View viewLlMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error that names the quoted field if the id is missing from
    // the root or the view there has another type.
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.iv_study = Utils.findRequiredViewAsType(source, R.id.iv_study, "field 'iv_study'", ImageView.class);
    target.tv_study = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tv_study'", TextView.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    // All four containers call the same Onclick, which has to tell the tabs apart by the view it
    // is given.
    view = Utils.findRequiredView(source, R.id.ll_home_page, "method 'Onclick'");
    viewLlHomePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_study, "method 'Onclick'");
    viewLlStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'Onclick'");
    viewLlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'Onclick'");
    viewLlMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Reading target into a local and nulling the field first means any later unbind call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home = null;
    target.tv_home = null;
    target.iv_study = null;
    target.tv_study = null;
    target.iv_message = null;
    target.tv_message = null;
    target.iv_mine = null;
    target.tv_mine = null;

    // Removing the listeners drops the anonymous classes' references to the activity they were
    // bound to.
    viewLlHomePage.setOnClickListener(null);
    viewLlHomePage = null;
    viewLlStudy.setOnClickListener(null);
    viewLlStudy = null;
    viewLlMessage.setOnClickListener(null);
    viewLlMessage = null;
    viewLlMine.setOnClickListener(null);
    viewLlMine = null;
  }
}
