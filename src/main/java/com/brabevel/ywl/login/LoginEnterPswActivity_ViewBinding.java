/*
 * Binds the forgot-nothing password-entry login screen: the constructor looks up required views in
 * the source hierarchy, stores the title, password field and next-step button in the activity's
 * fields, and gives four views debounced click listeners that each forward to the activity's
 * OnClick. The four clickable views are also kept here so that unbind can detach their listeners.
 * unbind is meant to run once after binding; a second call throws.
 */
package com.brabevel.ywl.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class LoginEnterPswActivity_ViewBinding implements Unbinder {
  private LoginEnterPswActivity target;

  private View view7f09050e;

  private View view7f0901c7;

  private View view7f0904cc;

  private View view7f090495;

  @UiThread
  public LoginEnterPswActivity_ViewBinding(LoginEnterPswActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's layout must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginEnterPswActivity_ViewBinding(final LoginEnterPswActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
    // A single lookup serves both the field and the click handler, so the same View is cast,
    // stored in the activity and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'OnClick'");
    target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    view7f09050e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The back view gets a listener but no activity field, so this binding's own reference is the
    // only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    view7f0901c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'OnClick'");
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_fast_login, "method 'OnClick'");
    view7f090495 = view;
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
    LoginEnterPswActivity target = this.target;
    // Nulling target right after this check turns it into a once-only guard: a repeated unbind
    // fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_psw = null;
    target.tv_next_step = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views stop keeping it reachable.
    view7f09050e.setOnClickListener(null);
    view7f09050e = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
  }
}
