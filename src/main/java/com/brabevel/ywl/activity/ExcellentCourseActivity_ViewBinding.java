/*
 * Binds the course-list activity's title, lists, grid and filter layouts from a layout tree, and
 * sends clicks from four views to the activity's OnClick method. All lookups happen in the
 * constructor and throw if a required view is missing or has the wrong type. unbind nulls the
 * fields and detaches the listeners through the private view fields, and it can run only once.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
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

public class ExcellentCourseActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private ExcellentCourseActivity target;

  /**
   * Keeps the views that have listeners so unbind can reach them; viewBack has no matching field
   * on the activity.
   */
  private View viewIconRight;

  private View viewShaixuanFirst;

  private View viewShaixuanSecond;

  private View viewBack;

  @UiThread
  public ExcellentCourseActivity_ViewBinding(ExcellentCourseActivity target) {
    // Searches from the decor view, so the content view must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcellentCourseActivity_ViewBinding(final ExcellentCourseActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Found once as a View, then cast to ImageView for the field, so the listener and the field
    // share one instance.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'OnClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    viewIconRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same OnClick, which must branch on the id of v.
        target.OnClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.gridView_subject = Utils.findRequiredViewAsType(source, R.id.gridView_subject, "field 'gridView_subject'", GridView.class);
    target.ll_second_layout = Utils.findRequiredViewAsType(source, R.id.ll_second_layout, "field 'll_second_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_shaixuan_first, "field 'll_shaixuan_first' and method 'OnClick'");
    target.ll_shaixuan_first = Utils.castView(view, R.id.ll_shaixuan_first, "field 'll_shaixuan_first'", LinearLayout.class);
    viewShaixuanFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shaixuan_second, "field 'll_shaixuan_second' and method 'OnClick'");
    target.ll_shaixuan_second = Utils.castView(view, R.id.ll_shaixuan_second, "field 'll_shaixuan_second'", LinearLayout.class);
    viewShaixuanSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // XRecyclerView comes from a third-party library; the type check still applies, so the layout
    // must declare that exact class or a subclass of it.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing this.target before the field resets makes any later call hit the throw.
    ExcellentCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_right = null;
    target.recyclerView = null;
    target.gridView_subject = null;
    target.ll_second_layout = null;
    target.ll_shaixuan_first = null;
    target.ll_shaixuan_second = null;
    target.xRecyclerView = null;

    // Removing the listeners drops their captured reference to the activity.
    viewIconRight.setOnClickListener(null);
    viewIconRight = null;
    viewShaixuanFirst.setOnClickListener(null);
    viewShaixuanFirst = null;
    viewShaixuanSecond.setOnClickListener(null);
    viewShaixuanSecond = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
