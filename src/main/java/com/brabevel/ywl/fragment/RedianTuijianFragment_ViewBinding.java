/*
 * Fills four fields of RedianTuijianFragment from its inflated layout: the recycler view and the
 * container, image and text of the preload layout. None of these views get listeners here, so
 * unbind only clears the fields. It also drops the target reference, which makes a second call
 * throw IllegalStateException.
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

public class RedianTuijianFragment_ViewBinding implements Unbinder {
  private RedianTuijianFragment target;

  @UiThread
  public RedianTuijianFragment_ViewBinding(RedianTuijianFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type, so a layout without one of
    // these ids fails at bind time.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_preload_layout = Utils.findRequiredViewAsType(source, R.id.ll_preload_layout, "field 'll_preload_layout'", LinearLayout.class);
    target.iv_preload_layout = Utils.findRequiredViewAsType(source, R.id.iv_preload_layout, "field 'iv_preload_layout'", ImageView.class);
    target.tv_preload_layout = Utils.findRequiredViewAsType(source, R.id.tv_preload_layout, "field 'tv_preload_layout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedianTuijianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.ll_preload_layout = null;
    target.iv_preload_layout = null;
    target.tv_preload_layout = null;
  }
}
