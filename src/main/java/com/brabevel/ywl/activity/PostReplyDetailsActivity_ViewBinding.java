/*
 * Connects PostReplyDetailsActivity to its layout. The constructor looks up each required view by
 * id, casts it into the matching activity field, and attaches a DebouncingOnClickListener that
 * forwards clicks to the activity's OnClick for the four views that method handles. Those four
 * views are also kept in fields so unbind can detach their listeners later. unbind clears the
 * activity's fields and this object's own references, and it may run only once.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class PostReplyDetailsActivity_ViewBinding implements Unbinder {
  private PostReplyDetailsActivity target;

  private View view7f0900cd;

  private View view7f090270;

  private View view7f090497;

  private View view7f0901c7;

  @UiThread
  public PostReplyDetailsActivity_ViewBinding(PostReplyDetailsActivity target) {
    // With no explicit root, the activity's window decor view is searched, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostReplyDetailsActivity_ViewBinding(final PostReplyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail with the quoted description if the id is
    // missing or the view has a different type.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_write_comments, "field 'et_write_comments' and method 'OnClick'");
    target.et_write_comments = Utils.castView(view, R.id.et_write_comments, "field 'et_write_comments'", EditText.class);
    view7f0900cd = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap reaches OnClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comments_release, "field 'tv_comments_release' and method 'OnClick'");
    target.tv_comments_release = Utils.castView(view, R.id.tv_comments_release, "field 'tv_comments_release'", TextView.class);
    view7f090497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tv_reply_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_write_comments_txt, "field 'll_write_comments_txt' and method 'OnClick'");
    target.ll_write_comments_txt = Utils.castView(view, R.id.ll_write_comments_txt, "field 'll_write_comments_txt'", LinearLayout.class);
    view7f090270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_write_comments_et = Utils.findRequiredViewAsType(source, R.id.ll_write_comments_et, "field 'll_write_comments_et'", LinearLayout.class);
    // ll_back has no field in the activity; it is looked up only to wire its click.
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
    PostReplyDetailsActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.et_write_comments = null;
    target.tv_comments_release = null;
    target.tv_reply_count = null;
    target.ll_write_comments_txt = null;
    target.ll_write_comments_et = null;

    // Listeners are removed from the kept views so those views no longer reference the activity.
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f090497.setOnClickListener(null);
    view7f090497 = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
  }
}
