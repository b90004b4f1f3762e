/*
 * Connects JoinGroupFragment's annotated fields and its click handler to views found under the
 * given root. The constructor looks up the list and search box as required views of the expected
 * types. It sends search-button clicks to target.OnClick through a debouncing listener and keeps
 * that button in view7f090557. unbind clears those fields and the listener.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class JoinGroupFragment_ViewBinding implements Unbinder {
  private JoinGroupFragment target;

  private View view7f090557;

  @UiThread
  public JoinGroupFragment_ViewBinding(final JoinGroupFragment target, View source) {
    this.target = target;

    View view;
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    view7f090557 = view;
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
    JoinGroupFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.et_search_content = null;

    view7f090557.setOnClickListener(null);
    view7f090557 = null;
  }
}
