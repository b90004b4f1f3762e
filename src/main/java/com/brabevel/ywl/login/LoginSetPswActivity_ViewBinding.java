/*
 * Binds the password-setting screen's views into LoginSetPswActivity's fields and forwards clicks
 * on the next-step and back views to its OnClick method. Construction finds each view by id and
 * wires two debouncing listeners, while unbind clears the fields and detaches those listeners;
 * unbind may run only once.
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

public class LoginSetPswActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null by unbind to detect a repeated call.
     */
    private LoginSetPswActivity target;

    private View viewTvNextStep;
    /**
     * Only handle to the back view, which on this screen is click-only and has no activity field.
     */
    private View viewLlBack;

    @UiThread
    public LoginSetPswActivity_ViewBinding(LoginSetPswActivity target) {
        // Uses the decor view as the lookup root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginSetPswActivity_ViewBinding(final LoginSetPswActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Lookup throws when et_psw is missing or not an EditText, so a layout lacking it fails
        // here rather than later on use.
        target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", EditText.class);
        target.iv_psw_length = Utils.findRequiredViewAsType(source, R.id.iv_psw_length, "field 'iv_psw_length'", ImageView.class);
        target.tv_psw_length = Utils.findRequiredViewAsType(source, R.id.tv_psw_length, "field 'tv_psw_length'", TextView.class);
        target.iv_psw_contain = Utils.findRequiredViewAsType(source, R.id.iv_psw_contain, "field 'iv_psw_contain'", ImageView.class);
        target.tv_psw_contain = Utils.findRequiredViewAsType(source, R.id.tv_psw_contain, "field 'tv_psw_contain'", TextView.class);
        View view;
        // Looked up once, then cast into the field and reused for the listener, keeping one view
        // for both roles.
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'OnClick'");
        target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
        viewTvNextStep = view;
        // Clicks reach the shared OnClick with the clicked view, which must branch on id; repeat
        // taps before the main thread's next pass are ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // Unlike the identity screen, ll_back is only wired for clicks here, so unbind has no
        // field to null for it.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
        viewLlBack = view;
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
        LoginSetPswActivity target = this.target;
        // A second unbind throws instead of nulling fields on a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.et_psw = null;
        target.iv_psw_length = null;
        target.tv_psw_length = null;
        target.iv_psw_contain = null;
        target.tv_psw_contain = null;
        target.tv_next_step = null;

        // Removing the listeners drops their captured reference to the activity before the holders
        // are cleared.
        viewTvNextStep.setOnClickListener(null);
        viewTvNextStep = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
    }
}
