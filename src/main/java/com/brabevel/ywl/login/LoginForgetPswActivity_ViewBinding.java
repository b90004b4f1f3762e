/*
 * Binds the forgotten-password screen: the constructor fetches the title, phone, code and password
 * inputs plus the next-step and get-code buttons from the source hierarchy into the activity's
 * fields, and attaches debounced listeners to three views that all call the activity's OnClick,
 * leaving it to tell them apart by the clicked View. The binding keeps its own references to those
 * three views so unbind can later remove their listeners and clear every field it set. unbind may
 * run only once.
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

public class LoginForgetPswActivity_ViewBinding implements Unbinder {
  private LoginForgetPswActivity target;

  private View view7f09050e;

  private View view7f0904ce;

  private View view7f0901c7;

  @UiThread
  public LoginForgetPswActivity_ViewBinding(LoginForgetPswActivity target) {
    // Uses the window's decor view as the search root, which requires the activity's content view
    // to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginForgetPswActivity_ViewBinding(final LoginForgetPswActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
    // The next-step view is fetched once and used both as the typed field and as the click source,
    // keeping field and listener on the same instance.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'OnClick'");
    target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    view7f09050e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The get-code button follows the same pattern: one lookup feeds both tv_get_code and the
    // listener stored in view7f0904ce.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'OnClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    view7f0904ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Only the back view is clickable without a matching activity field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    view7f0901c7 = view;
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
    LoginForgetPswActivity target = this.target;
    // The check is the once-only guard, since target is cleared immediately after it; calling
    // unbind twice throws rather than touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields assigned in the constructor are cleared so the activity holds no views after
    // unbinding.
    target.tv_title = null;
    target.et_phone_number = null;
    target.et_code = null;
    target.et_psw = null;
    target.tv_next_step = null;
    target.tv_get_code = null;

    // Detaching listeners removes the anonymous classes that capture the activity, breaking the
    // view-to-activity reference.
    view7f09050e.setOnClickListener(null);
    view7f09050e = null;
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
  }
}
