/*
 * Connects PostMyCommentsActivity to its layout: it finds tv_title and xRecyclerView and stores
 * them in the activity, and routes clicks on ll_back to the activity's OnClick. unbind undoes this
 * by clearing those fields and the click listener.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class PostMyCommentsActivity_ViewBinding implements Unbinder {
  private PostMyCommentsActivity target;

  /**
   * Holds the ll_back view so that unbind can remove its listener.
   */
  private View view7f0901c7;

  @UiThread
  public PostMyCommentsActivity_ViewBinding(PostMyCommentsActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostMyCommentsActivity_ViewBinding(final PostMyCommentsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    view7f0901c7 = view;
    // DebouncingOnClickListener sends clicks through doClick, which forwards them to the activity.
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
    PostMyCommentsActivity target = this.target;
    // target is set to null below, so a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xRecyclerView = null;

    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
  }
}
