/*
 * Wires the views of the phone-number binding screen into LoginPhoneNumBindActivity's fields and
 * sends clicks on three of them to its OnClick method; unbind undoes all of it. The constructor
 * looks up each required view under the source root and casts it to its type. The three clickable
 * views are also kept in this object's own fields, so unbind can still detach their listeners
 * after the activity's fields are nulled. unbind may run only once per instance.
 */
package com.brabevel.ywl.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class LoginPhoneNumBindActivity_ViewBinding implements Unbinder {
  private LoginPhoneNumBindActivity target;

  private View viewRight;

  private View viewNextStep;

  private View viewGetCode;

  @UiThread
  public LoginPhoneNumBindActivity_ViewBinding(LoginPhoneNumBindActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneNumBindActivity_ViewBinding(final LoginPhoneNumBindActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'OnClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    // Kept here rather than read back from the activity, because unbind nulls target.tv_right
    // before it removes the listener.
    viewRight = view;
    // All three clickable views share target.OnClick, so that method has to tell them apart by
    // view id; the debouncing listener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'OnClick'");
    target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'OnClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    viewGetCode = view;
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
    LoginPhoneNumBindActivity target = this.target;
    // A second unbind call fails here instead of reaching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.et_phone_number = null;
    target.et_code = null;
    target.tv_next_step = null;
    target.tv_get_code = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
  }
}
