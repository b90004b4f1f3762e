/*
 * Binds MyCreditListActivity's title bar, list and loading-overlay views from a root view and
 * routes back-button clicks to its OnClick. Each view is required, so an absent id fails at bind
 * time. unbind nulls every bound field, removes the listener and throws if called a second time.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class MyCreditListActivity_ViewBinding implements Unbinder {
  private MyCreditListActivity target;

  private View view2131296711;

  @UiThread
  public MyCreditListActivity_ViewBinding(MyCreditListActivity target) {
    // Uses the window's decor view as the search root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCreditListActivity_ViewBinding(final MyCreditListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given field description when the id is absent or the
    // view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ll_preload_layout = Utils.findRequiredViewAsType(source, R.id.ll_preload_layout, "field 'll_preload_layout'", LinearLayout.class);
    target.iv_preload_layout = Utils.findRequiredViewAsType(source, R.id.iv_preload_layout, "field 'iv_preload_layout'", ImageView.class);
    target.tv_preload_layout = Utils.findRequiredViewAsType(source, R.id.tv_preload_layout, "field 'tv_preload_layout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    view2131296711 = view;
    // A debouncing listener, so repeated taps close together reach OnClick once.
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
    MyCreditListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call fails the check above.
    this.target = null;

    target.tv_title = null;
    target.tv_right = null;
    target.xRecyclerView = null;
    target.ll_preload_layout = null;
    target.iv_preload_layout = null;
    target.tv_preload_layout = null;

    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
