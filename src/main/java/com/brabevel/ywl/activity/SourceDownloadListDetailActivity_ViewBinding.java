/*
 * Binds the list-detail screen's views to fields of the activity and sends clicks on the delete
 * row, the edit/cancel label and the back row to the activity's single OnClick method. The
 * constructor looks up each view by id under a root view and fails at bind time if one is missing
 * or of the wrong type. It keeps the three clickable views so unbind can detach their listeners.
 * unbind must run once, after binding, and nulls both the fields and the listeners.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

/**
 * 资源下载列表详情
 */
public class SourceDownloadListDetailActivity_ViewBinding implements Unbinder {
  private SourceDownloadListDetailActivity target;

  /**
   * Kept so unbind can still reach these views after the activity's fields are nulled.
   */
  private View llDeleteView;
  private View tvEditOrCancelView;
  private View llBackView;

  @UiThread
  public SourceDownloadListDetailActivity_ViewBinding(SourceDownloadListDetailActivity target) {
    // Searches from the window's decor view, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SourceDownloadListDetailActivity_ViewBinding(final SourceDownloadListDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // under source.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.checkBox_all = Utils.findRequiredViewAsType(source, R.id.checkBox_all, "field 'checkBox_all'", CheckBox.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_caozuo = Utils.findRequiredViewAsType(source, R.id.ll_caozuo, "field 'll_caozuo'", LinearLayout.class);
    // Looked up untyped first so the same View can be cast into the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'OnClick'");
    target.ll_delete = Utils.castView(view, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    llDeleteView = view;
    // All three listeners call the same OnClick, which has to tell the views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_editOrCancel, "field 'tv_editOrCancel' and method 'OnClick'");
    target.tv_editOrCancel = Utils.castView(view, R.id.tv_editOrCancel, "field 'tv_editOrCancel'", TextView.class);
    tvEditOrCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // ll_back has no field on the activity, so llBackView is the only reference kept to it.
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
    SourceDownloadListDetailActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.checkBox_all = null;
    target.tv_count = null;
    target.ll_caozuo = null;
    target.ll_delete = null;
    target.tv_title = null;
    target.tv_editOrCancel = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    tvEditOrCancelView.setOnClickListener(null);
    tvEditOrCancelView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
