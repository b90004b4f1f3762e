/*
 * Butter Knife view binding for CommunityPostDetailActivity. It assigns the title, list, comment
 * count, like count and own-comment count fields. It sends clicks on the like icon, back row,
 * comments row and own-comments row to the single OnClick handler, passing the clicked view.
 * unbind nulls the fields and then detaches each of the four listeners.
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

public class CommunityPostDetailActivity_ViewBinding implements Unbinder {
  private CommunityPostDetailActivity target;

  /**
   * Views kept here only so unbind can detach their click listeners. The like icon is also stored
   * on the activity as an ImageView.
   */
  private View iv_dianzan;

  private View llBack;

  private View llComments;

  private View llMyComments;

  @UiThread
  public CommunityPostDetailActivity_ViewBinding(CommunityPostDetailActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityPostDetailActivity_ViewBinding(final CommunityPostDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.tv_comments_count = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'tv_comments_count'", TextView.class);
    target.tv_dianzan_count = Utils.findRequiredViewAsType(source, R.id.tv_dianzan_count, "field 'tv_dianzan_count'", TextView.class);
    target.tv_my_comments_count = Utils.findRequiredViewAsType(source, R.id.tv_my_comments_count, "field 'tv_my_comments_count'", TextView.class);
    // The like icon is both a field and a click target, so it is fetched once and then cast.
    // castView checks that the layout really holds an ImageView at that id.
    view = Utils.findRequiredView(source, R.id.iv_dianzan, "field 'iv_dianzan' and method 'OnClick'");
    target.iv_dianzan = Utils.castView(view, R.id.iv_dianzan, "field 'iv_dianzan'", ImageView.class);
    iv_dianzan = view;
    // All four listeners debounce rapid taps and call the same target.OnClick. Telling the views
    // apart is left to that handler, by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comments, "method 'OnClick'");
    llComments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_comments, "method 'OnClick'");
    llMyComments = view;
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
    CommunityPostDetailActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xRecyclerView = null;
    target.tv_comments_count = null;
    target.tv_dianzan_count = null;
    target.tv_my_comments_count = null;
    // Only the activity's fields are cleared here. The listener-holding views are handled next.
    target.iv_dianzan = null;

    // Each listener is set to null before its view reference is dropped, so the views stop calling
    // into the unbound activity.
    iv_dianzan.setOnClickListener(null);
    iv_dianzan = null;
    llBack.setOnClickListener(null);
    llBack = null;
    llComments.setOnClickListener(null);
    llComments = null;
    llMyComments.setOnClickListener(null);
    llMyComments = null;
  }
}
