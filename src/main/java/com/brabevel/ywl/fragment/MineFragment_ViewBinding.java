/*
 * Connects MineFragment to its layout. The constructor looks up five display views and stores them
 * in the fragment's fields. It then finds thirteen clickable views and gives each a
 * DebouncingOnClickListener that forwards the tapped view to target.OnClick. Each clickable view
 * is kept in its own field so that unbind can later remove its listener and drop the references;
 * unbind may run only once.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as spent.
   */
  private MineFragment target;

  /**
   * Each of these view fields holds one clickable view found in the constructor; for example,
   * view7f090181 holds the iv_setting view. They are kept only so that unbind can detach each
   * listener.
   */
  private View view7f090181;

  private View view7f090240;

  private View view7f090251;

  private View view7f090206;

  private View view7f090217;

  private View view7f090219;

  private View view7f090218;

  private View view7f090213;

  private View view7f09021a;

  private View view7f090214;

  private View view7f0901c6;

  private View view7f0901fa;

  private View view7f090257;

  /**
   * Every lookup is required: Utils throws if an id is missing from source or has the wrong type,
   * and the quoted text names the field or method in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable lookup, and each result is then copied
    // into its own field.
    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    target.iv_feedback_reply_tag = Utils.findRequiredViewAsType(source, R.id.iv_feedback_reply_tag, "field 'iv_feedback_reply_tag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'OnClick'");
    view7f090181 = view;
    // All thirteen listeners call the same OnClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "method 'OnClick'");
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "method 'OnClick'");
    view7f090251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_learning_stage, "method 'OnClick'");
    view7f090206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_example, "method 'OnClick'");
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_subject, "method 'OnClick'");
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "method 'OnClick'");
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_card_coupon, "method 'OnClick'");
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_wrong_book, "method 'OnClick'");
    view7f09021a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection, "method 'OnClick'");
    view7f090214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_app_share, "method 'OnClick'");
    view7f0901c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_feedback, "method 'OnClick'");
    view7f0901fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_study_card_subject, "method 'OnClick'");
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Must run at most once; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views after its layout is torn down.
    target.tv_name = null;
    target.tv_phone_num = null;
    target.tv_role = null;
    target.circleImageView = null;
    target.iv_feedback_reply_tag = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener captured.
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
    view7f090251.setOnClickListener(null);
    view7f090251 = null;
    view7f090206.setOnClickListener(null);
    view7f090206 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f09021a.setOnClickListener(null);
    view7f09021a = null;
    view7f090214.setOnClickListener(null);
    view7f090214 = null;
    view7f0901c6.setOnClickListener(null);
    view7f0901c6 = null;
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f090257.setOnClickListener(null);
    view7f090257 = null;
  }
}
