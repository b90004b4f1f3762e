/*
 * Binds the grade-selection screen's RecyclerView and commit button into LoginSelectGradeActivity
 * and sends commit clicks to its OnClick; unbind clears the fields, detaches the listener, and may
 * be called only once.
 */
package com.brabevel.ywl.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class LoginSelectGradeActivity_ViewBinding implements Unbinder {
  private LoginSelectGradeActivity target;

  private View viewCommit;

  @UiThread
  public LoginSelectGradeActivity_ViewBinding(LoginSelectGradeActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSelectGradeActivity_ViewBinding(final LoginSelectGradeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView_grade = Utils.findRequiredViewAsType(source, R.id.recyclerView_grade, "field 'recyclerView_grade'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'OnClick'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    // Held here as well as in the activity, because unbind nulls the activity field before it uses
    // the view to remove the listener.
    viewCommit = view;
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
    LoginSelectGradeActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_grade = null;
    target.tv_commit = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
