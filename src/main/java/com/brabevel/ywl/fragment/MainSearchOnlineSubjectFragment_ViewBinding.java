/*
 * Fills the fragment's five view fields by looking up each id in the given root view and checking
 * its type, and sets them back to null on unbind. findRequiredViewAsType throws if a view is
 * missing or has another type, so the layout must contain all five ids.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class MainSearchOnlineSubjectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MainSearchOnlineSubjectFragment target;

  @UiThread
  public MainSearchOnlineSubjectFragment_ViewBinding(MainSearchOnlineSubjectFragment target,
      View source) {
    this.target = target;

    // The quoted field names appear in the exception message when a lookup fails.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_preload_layout = Utils.findRequiredViewAsType(source, R.id.ll_preload_layout, "field 'll_preload_layout'", LinearLayout.class);
    target.iv_preload_layout = Utils.findRequiredViewAsType(source, R.id.iv_preload_layout, "field 'iv_preload_layout'", ImageView.class);
    target.tv_preload_layout = Utils.findRequiredViewAsType(source, R.id.tv_preload_layout, "field 'tv_preload_layout'", TextView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchOnlineSubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a repeated call fails at the check
    // above instead of nulling the fields again.
    this.target = null;

    target.xRecyclerView = null;
    target.ll_preload_layout = null;
    target.iv_preload_layout = null;
    target.tv_preload_layout = null;
    target.ll_nothing_layout = null;
  }
}
