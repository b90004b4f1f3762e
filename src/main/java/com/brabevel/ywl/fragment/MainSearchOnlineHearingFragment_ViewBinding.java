/*
 * Connects MainSearchOnlineHearingFragment to its layout in the ButterKnife manner. The
 * constructor finds the list, the loading panel with its image and text, and the empty-result
 * panel by id under source and stores them in the fragment's fields. Unbind sets the same five
 * fields back to null.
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

public class MainSearchOnlineHearingFragment_ViewBinding implements Unbinder {
  private MainSearchOnlineHearingFragment target;

  @UiThread
  public MainSearchOnlineHearingFragment_ViewBinding(MainSearchOnlineHearingFragment target,
      View source) {
    // Kept until unbind so the fields can be cleared, and set to null there, which marks this
    // binding as used up.
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_preload_layout = Utils.findRequiredViewAsType(source, R.id.ll_preload_layout, "field 'll_preload_layout'", LinearLayout.class);
    target.iv_preload_layout = Utils.findRequiredViewAsType(source, R.id.iv_preload_layout, "field 'iv_preload_layout'", ImageView.class);
    target.tv_preload_layout = Utils.findRequiredViewAsType(source, R.id.tv_preload_layout, "field 'tv_preload_layout'", TextView.class);
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchOnlineHearingFragment target = this.target;
    // Calling unbind a second time throws, because the first call has already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.ll_preload_layout = null;
    target.iv_preload_layout = null;
    target.tv_preload_layout = null;
    target.ll_nothing_layout = null;
  }
}
