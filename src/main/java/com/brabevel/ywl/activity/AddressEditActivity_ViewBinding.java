/*
 * Binds an AddressEditActivity's views to its fields and sends clicks on three views to its
 * OnClick method, then undoes this on unbind. The constructor finds each view by id under the
 * given root and keeps the clickable views so unbind can clear their listeners. Only one unbind is
 * allowed, since a second call throws.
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

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  private View tvSelectCityView;

  private View tvConfirmView;

  private View llBackView;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // A missing id makes this fail, and the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_select_city, "field 'tv_select_city' and method 'OnClick'");
    target.tv_select_city = Utils.castView(view, R.id.tv_select_city, "field 'tv_select_city'", TextView.class);
    tvSelectCityView = view;
    // The debouncing listener ignores rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'OnClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    // ll_back has no field on the target and only a click handler, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // Clearing target on the next line is what makes a second unbind reach this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_select_city = null;
    target.tv_confirm = null;
    target.et_name = null;
    target.et_phone_number = null;
    target.et_detail_address = null;

    // Removing the listeners releases the anonymous listeners, which each hold a reference to
    // target.
    tvSelectCityView.setOnClickListener(null);
    tvSelectCityView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
