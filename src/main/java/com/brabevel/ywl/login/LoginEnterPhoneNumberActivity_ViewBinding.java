/*
 * Connects the phone-number login activity to its layout: the constructor looks up each view by id
 * under a root view, stores three of them in activity fields, and attaches a click listener to
 * seven that forwards to the activity's OnClick. Every listened view is also kept in a private
 * field so unbind can later detach its listener. unbind clears the activity fields and listeners
 * and may run only once per binding.
 */
package com.brabevel.ywl.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

//Generated code from Butter Knife. Do not modify!
public class LoginEnterPhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks this binding as cleared.
   */
  private LoginEnterPhoneNumberActivity target;

  /**
   * Kept only so unbind can remove each listener; the last five have no matching activity field.
   */
  private View tvNextStepView;
  private View ivChooseView;
  private View ivWechatLoginView;
  private View ivQqLoginView;
  private View ivWeiboLoginView;
  private View tvUserAgreementView;
  private View tvPrivacyAgreementView;

  @UiThread
  public LoginEnterPhoneNumberActivity_ViewBinding(LoginEnterPhoneNumberActivity target) {
    // Uses the window decor view as root, so the activity's layout must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginEnterPhoneNumberActivity_ViewBinding(final LoginEnterPhoneNumberActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error thrown when the id is not found under
    // source.
    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'OnClick'");
    // The view found once serves both as the typed field and as the listener target.
    target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    tvNextStepView = view;
    // Debouncing drops clicks that arrive in quick succession, so OnClick is not run twice for one
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'OnClick'");
    target.iv_choose = Utils.castView(view, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    ivChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The social-login and agreement views only need a click handler, so no activity field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'OnClick'");
    ivWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'OnClick'");
    ivQqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo_login, "method 'OnClick'");
    ivWeiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'OnClick'");
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'OnClick'");
    tvPrivacyAgreementView = view;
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
    LoginEnterPhoneNumberActivity target = this.target;
    // A second unbind call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.et_phone_number = null;
    target.tv_next_step = null;
    target.iv_choose = null;

    // Each listener captures target, so removing it drops the last reference from these views to
    // the activity.
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    ivChooseView.setOnClickListener(null);
    ivChooseView = null;
    ivWechatLoginView.setOnClickListener(null);
    ivWechatLoginView = null;
    ivQqLoginView.setOnClickListener(null);
    ivQqLoginView = null;
    ivWeiboLoginView.setOnClickListener(null);
    ivWeiboLoginView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPrivacyAgreementView.setOnClickListener(null);
    tvPrivacyAgreementView = null;
  }
}
