/*
 * Binds the file-viewing screen's title, image and container views to the activity's fields and
 * sends back-row clicks to its OnClick method. unbind, called once after binding, reverses this.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

/**
 * 资源下载  - 文件查看
 */
public class SourceDownloadSeeFileActivity_ViewBinding implements Unbinder {
  private SourceDownloadSeeFileActivity target;

  private View llBackView;

  @UiThread
  public SourceDownloadSeeFileActivity_ViewBinding(SourceDownloadSeeFileActivity target) {
    // Searches from the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SourceDownloadSeeFileActivity_ViewBinding(final SourceDownloadSeeFileActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // castView fails at bind time if the view with this id is not a RelativeLayout or a subclass
    // of it.
    target.tbsView = Utils.findRequiredViewAsType(source, R.id.tbsView, "field 'tbsView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
    // The debouncing listener filters repeated taps that arrive together, so OnClick does not run
    // twice back to back.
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
    SourceDownloadSeeFileActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv = null;
    target.tbsView = null;

    // Removing the listener drops its captured reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
