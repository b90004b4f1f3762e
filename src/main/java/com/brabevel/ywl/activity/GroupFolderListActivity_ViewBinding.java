/*
 * Connects GroupFolderListActivity's annotated fields and click handler to views in its layout.
 * The constructor finds each required view by id, assigns it to the activity's field and attaches
 * a debouncing listener that forwards taps on tv_search and ll_back to OnClick. unbind undoes all
 * of this and may run only once.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class GroupFolderListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target means the bindings were already cleared.
   */
  private GroupFolderListActivity target;

  /**
   * Keeps the tv_search view so unbind can remove its click listener.
   */
  private View view7f090557;

  /**
   * Keeps the ll_back view for the same purpose; ll_back has no field in the activity.
   */
  private View view7f0901c7;

  @UiThread
  public GroupFolderListActivity_ViewBinding(GroupFolderListActivity target) {
    // Binds against the window's decor view, so the activity's content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupFolderListActivity_ViewBinding(final GroupFolderListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    // tv_search is found once and used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'OnClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view7f090557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    view7f0901c7 = view;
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
    GroupFolderListActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xRecyclerView = null;
    target.et_search_content = null;
    target.tv_search = null;

    view7f090557.setOnClickListener(null);
    view7f090557 = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
  }
}
