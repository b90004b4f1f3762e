/*
 * Binds the reply details screen by filling the activity's list, comment input, release button,
 * reply count and two comment-area layouts from a view tree. Taps on the comment input, the
 * release button and the back control all go to one shared OnClick, with the clicked view passed
 * through so OnClick can tell them apart. unbind nulls every field and detaches each listener, and
 * it throws if called a second time.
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

public class ReplyDetailsActivity_ViewBinding implements Unbinder {
  private ReplyDetailsActivity target;

  private View etWriteCommentsView;

  private View tvCommentsReleaseView;

  private View llBackView;

  @UiThread
  public ReplyDetailsActivity_ViewBinding(ReplyDetailsActivity target) {
    // Searches from the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyDetailsActivity_ViewBinding(final ReplyDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    // One lookup serves both the field and the listener, and the description names both uses so a
    // missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.et_write_comments, "field 'et_write_comments' and method 'OnClick'");
    // castView checks that the found view is an EditText and fails with the description if the
    // layout has another type under this id.
    target.et_write_comments = Utils.castView(view, R.id.et_write_comments, "field 'et_write_comments'", EditText.class);
    // Held apart from the activity field so unbind can still clear the listener after that field
    // is nulled.
    etWriteCommentsView = view;
    // Tapping the input itself also reaches OnClick, through the same debounced path as the other
    // two controls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comments_release, "field 'tv_comments_release' and method 'OnClick'");
    target.tv_comments_release = Utils.castView(view, R.id.tv_comments_release, "field 'tv_comments_release'", TextView.class);
    tvCommentsReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tv_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tv_reply_count'", TextView.class);
    target.ll_write_comments_txt = Utils.findRequiredViewAsType(source, R.id.ll_write_comments_txt, "field 'll_write_comments_txt'", LinearLayout.class);
    target.ll_write_comments_et = Utils.findRequiredViewAsType(source, R.id.ll_write_comments_et, "field 'll_write_comments_et'", LinearLayout.class);
    // Back has no field, so only the listener is bound and this holder is the sole reference
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    llBackView = view;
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
    ReplyDetailsActivity target = this.target;
    // Guards against a second unbind; without it the later setOnClickListener calls would hit
    // holders already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners, but either order works because the holders keep their
    // own view references.
    target.xRecyclerView = null;
    target.et_write_comments = null;
    target.tv_comments_release = null;
    target.tv_reply_count = null;
    target.ll_write_comments_txt = null;
    target.ll_write_comments_et = null;

    // Each detach drops an anonymous listener that captures the activity, so the views stop
    // keeping the activity alive.
    etWriteCommentsView.setOnClickListener(null);
    etWriteCommentsView = null;
    tvCommentsReleaseView.setOnClickListener(null);
    tvCommentsReleaseView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
