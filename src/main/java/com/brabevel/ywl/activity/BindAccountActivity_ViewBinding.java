/*
 * Connects BindAccountActivity to its layout by finding views under a root view by resource id,
 * filling five text fields and making four rows call the activity's OnClick with the clicked view.
 * Every row shares the one OnClick, so the activity must tell the rows apart by the clicked view's
 * id. The binder keeps each clickable row so unbind can detach its listener, and unbind clears
 * everything exactly once.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View llBackView;

  private View llWechatBindView;

  private View llQqBindView;

  private View llWeiboBindView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // Searches from the window's decor view, so this constructor is only usable after the activity
    // has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The four account-name fields are display-only and get no listener, so the binder holds no
    // extra reference to them.
    target.tv_bind_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_num, "field 'tv_bind_phone_num'", TextView.class);
    target.tv_bind_wechat_name = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat_name, "field 'tv_bind_wechat_name'", TextView.class);
    target.tv_bind_qq_name = Utils.findRequiredViewAsType(source, R.id.tv_bind_qq_name, "field 'tv_bind_qq_name'", TextView.class);
    target.tv_bind_weibo_name = Utils.findRequiredViewAsType(source, R.id.tv_bind_weibo_name, "field 'tv_bind_weibo_name'", TextView.class);
    // Each clickable row is kept in its own field because the shared local view is overwritten by
    // the next lookup and would be lost for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The DebouncingOnClickListener drops a click that comes too soon after the previous one,
    // which limits repeated OnClick calls from fast taps.
    view = Utils.findRequiredView(source, R.id.ll_wechat_bind, "method 'OnClick'");
    llWechatBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_bind, "method 'OnClick'");
    llQqBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weibo_bind, "method 'OnClick'");
    llWeiboBindView = view;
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
    BindAccountActivity target = this.target;
    // A null target marks bindings already cleared; a repeated call throws IllegalStateException
    // instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released while the activity object lives
    // on.
    target.tv_title = null;
    target.tv_bind_phone_num = null;
    target.tv_bind_wechat_name = null;
    target.tv_bind_qq_name = null;
    target.tv_bind_weibo_name = null;

    // Each listener is detached before its field is nulled, since the view is reachable only
    // through that field.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llWechatBindView.setOnClickListener(null);
    llWechatBindView = null;
    llQqBindView.setOnClickListener(null);
    llQqBindView = null;
    llWeiboBindView.setOnClickListener(null);
    llWeiboBindView = null;
  }
}
