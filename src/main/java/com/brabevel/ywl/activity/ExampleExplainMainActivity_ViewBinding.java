/*
 * Binds the activity's layout views into its fields and routes clicks on four clickable containers
 * to the activity's single OnClick method, then undoes both on unbind. The constructor looks each
 * view up by id under the given root view. Typed views are assigned straight into the target's
 * fields. The clickable ones are also kept in private fields here so unbind can detach their
 * listeners. unbind must run at most once after construction, because a second call throws.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class ExampleExplainMainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private ExampleExplainMainActivity target;

  /**
   * Kept only so unbind can remove the listener placed on it; the other three View fields serve
   * the same purpose for their containers.
   */
  private View backView;

  private View shaixuanBanbenView;

  private View shaixuanKemuView;

  private View shaixuanNianjiView;

  @UiThread
  public ExampleExplainMainActivity_ViewBinding(ExampleExplainMainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExampleExplainMainActivity_ViewBinding(final ExampleExplainMainActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView_title = Utils.findRequiredViewAsType(source, R.id.recyclerView_title, "field 'recyclerView_title'", RecyclerView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_subject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tv_subject'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.ll_net_layout = Utils.findRequiredViewAsType(source, R.id.ll_net_layout, "field 'll_net_layout'", LinearLayout.class);
    // All four containers forward to the same OnClick with the clicked view, so the activity must
    // tell them apart by that view's id.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    backView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shaixuan_banben, "method 'OnClick'");
    shaixuanBanbenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shaixuan_kemu, "method 'OnClick'");
    shaixuanKemuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shaixuan_nianji, "method 'OnClick'");
    shaixuanNianjiView = view;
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
    ExampleExplainMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind sees null and throws rather than repeating
    // the work.
    this.target = null;

    target.tv_title = null;
    target.recyclerView_title = null;
    target.xRecyclerView = null;
    target.tv_version = null;
    target.tv_subject = null;
    target.tv_grade = null;
    target.ll_net_layout = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity, so
    // a view that outlives unbind does not keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    shaixuanBanbenView.setOnClickListener(null);
    shaixuanBanbenView = null;
    shaixuanKemuView.setOnClickListener(null);
    shaixuanKemuView = null;
    shaixuanNianjiView.setOnClickListener(null);
    shaixuanNianjiView = null;
  }
}
