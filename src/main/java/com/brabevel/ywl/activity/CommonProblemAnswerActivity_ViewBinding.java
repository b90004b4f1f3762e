/*
 * Butter Knife view binding for CommonProblemAnswerActivity. It assigns the title text and web
 * view fields and routes back-row clicks to OnClick; unbind clears them in reverse.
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
import com.brabevel.ywl.view.MyWebView;

public class CommonProblemAnswerActivity_ViewBinding implements Unbinder {
  private CommonProblemAnswerActivity target;

  /**
   * Held only so unbind can remove the back row's listener.
   */
  private View llBack;

  @UiThread
  public CommonProblemAnswerActivity_ViewBinding(CommonProblemAnswerActivity target) {
    // Binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonProblemAnswerActivity_ViewBinding(final CommonProblemAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBack = view;
    // Repeat taps in quick succession are ignored by the debouncing listener.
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
    CommonProblemAnswerActivity target = this.target;
    // Throws on a second unbind because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.webView = null;

    // Removing the listener drops its reference to the activity.
    llBack.setOnClickListener(null);
    llBack = null;
  }
}
