/*
 * Fills the web view field of StudyCardDetailExplainFragment from its inflated layout. unbind
 * clears that field and drops the target reference, so a second call throws IllegalStateException.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;
import com.brabevel.ywl.view.MyWebView;

public class StudyCardDetailExplainFragment_ViewBinding implements Unbinder {
  private StudyCardDetailExplainFragment target;

  @UiThread
  public StudyCardDetailExplainFragment_ViewBinding(StudyCardDetailExplainFragment target,
      View source) {
    this.target = target;

    target.myWebView = Utils.findRequiredViewAsType(source, R.id.myWebView, "field 'myWebView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCardDetailExplainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
  }
}
