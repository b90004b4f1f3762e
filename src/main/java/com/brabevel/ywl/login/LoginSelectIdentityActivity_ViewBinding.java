/*
 * Wires the identity-selection screen's views into LoginSelectIdentityActivity's fields and routes
 * its clicks to the activity's OnClick method, then undoes both on unbind. Construction looks up
 * each view by id under a root view, assigns field views directly into the target, and attaches a
 * debouncing click listener to five views. It keeps its own references to those five clickable
 * views, because three of them have no field on the activity. The two phases must run in order:
 * construct once, call unbind once, and a second unbind throws.
 */
package com.brabevel.ywl.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class LoginSelectIdentityActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind treats null as the mark that bindings were already
     * cleared.
     */
    private LoginSelectIdentityActivity target;

    /**
     * Kept so unbind can detach listeners; for ll_student, ll_teacher and tv_user_protocol these
     * are the only references, since the activity has no fields for them.
     */
    private View viewTvNextStep;
    private View viewLlBack;
    private View viewLlStudent;
    private View viewLlTeacher;
    private View viewTvUserProtocol;

    @UiThread
    public LoginSelectIdentityActivity_ViewBinding(LoginSelectIdentityActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginSelectIdentityActivity_ViewBinding(final LoginSelectIdentityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not a
        // TextView, naming the quoted field in the error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_student_title = Utils.findRequiredViewAsType(source, R.id.tv_student_title, "field 'tv_student_title'", TextView.class);
        target.tv_student_content = Utils.findRequiredViewAsType(source, R.id.tv_student_content, "field 'tv_student_content'", TextView.class);
        target.iv_student_icon = Utils.findRequiredViewAsType(source, R.id.iv_student_icon, "field 'iv_student_icon'", ImageView.class);
        target.tv_teacher_title = Utils.findRequiredViewAsType(source, R.id.tv_teacher_title, "field 'tv_teacher_title'", TextView.class);
        target.tv_teacher_content = Utils.findRequiredViewAsType(source, R.id.tv_teacher_content, "field 'tv_teacher_content'", TextView.class);
        target.iv_teacher_icon = Utils.findRequiredViewAsType(source, R.id.iv_teacher_icon, "field 'iv_teacher_icon'", ImageView.class);
        View view;
        // Found once and then cast, so the same View instance goes into the activity field, the
        // listener holder and the click wiring.
        view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'OnClick'");
        target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
        viewTvNextStep = view;
        // Every listener forwards the clicked view to the single OnClick method, which must tell
        // the sources apart by id; the debouncing base drops repeat clicks until the main thread's
        // next pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'OnClick'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // Click-only binding: the view must exist, but nothing is stored on the activity.
        view = Utils.findRequiredView(source, R.id.ll_student, "method 'OnClick'");
        viewLlStudent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_teacher, "method 'OnClick'");
        viewLlTeacher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'OnClick'");
        viewTvUserProtocol = view;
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
        LoginSelectIdentityActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields on an already released
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even if the activity
        // instance outlives its layout.
        target.tv_title = null;
        target.tv_student_title = null;
        target.tv_student_content = null;
        target.iv_student_icon = null;
        target.tv_teacher_title = null;
        target.tv_teacher_content = null;
        target.iv_teacher_icon = null;
        target.tv_next_step = null;
        target.ll_back = null;

        // Each anonymous listener captures target, so detaching them breaks the view-to-activity
        // reference before the holders are dropped.
        viewTvNextStep.setOnClickListener(null);
        viewTvNextStep = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewLlStudent.setOnClickListener(null);
        viewLlStudent = null;
        viewLlTeacher.setOnClickListener(null);
        viewLlTeacher = null;
        viewTvUserProtocol.setOnClickListener(null);
        viewTvUserProtocol = null;
    }
}
