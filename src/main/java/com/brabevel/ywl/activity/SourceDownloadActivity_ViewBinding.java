/*
 * Binds a SourceDownloadActivity's title, right-hand icon and XRecyclerView from its layout.
 * Clicks on the icon and on the back area go to the activity's OnClick. The two clickable views
 * are kept so unbind can remove their listeners. unbind clears the activity's fields and fails if
 * called a second time.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class SourceDownloadActivity_ViewBinding implements Unbinder {
  private SourceDownloadActivity target;

  private View llBackView;

  private View ivRightView;

  @UiThread
  public SourceDownloadActivity_ViewBinding(SourceDownloadActivity target) {
    // Searches the window's whole decor view; each required view must exist or binding fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SourceDownloadActivity_ViewBinding(final SourceDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Fetched once as a View because it serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'OnClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    // The back area has no field and is looked up only for its click handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceDownloadActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_right = null;
    target.xRecyclerView = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
