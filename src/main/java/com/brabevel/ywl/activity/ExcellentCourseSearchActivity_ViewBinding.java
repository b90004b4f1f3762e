/*
 * Binds an ExcellentCourseSearchActivity to its layout. The constructor puts four required views
 * into the activity's fields and gives three other views debounced click listeners that all call
 * the activity's OnClick, keeping those three views so unbind can detach them. The constructor
 * runs first, then unbind once; a second unbind throws.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;
import com.brabevel.ywl.view.MyGridView;

public class ExcellentCourseSearchActivity_ViewBinding implements Unbinder {
  private ExcellentCourseSearchActivity target;

  private View view7f0a0255;

  private View view7f0a0772;

  private View view7f0a0364;

  @UiThread
  public ExcellentCourseSearchActivity_ViewBinding(ExcellentCourseSearchActivity target) {
    // Searching the window's decor view means the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExcellentCourseSearchActivity_ViewBinding(final ExcellentCourseSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_history_search = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'll_history_search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0a0255 = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a rapid double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    view7f0a0772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_history, "method 'OnClick'");
    view7f0a0364 = view;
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
    ExcellentCourseSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing lets a repeated unbind hit the check above instead of
    // touching cleared fields.
    this.target = null;

    target.et_search = null;
    target.gridView = null;
    target.recyclerView = null;
    target.ll_history_search = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    view7f0a0255.setOnClickListener(null);
    view7f0a0255 = null;
    view7f0a0772.setOnClickListener(null);
    view7f0a0772 = null;
    view7f0a0364.setOnClickListener(null);
    view7f0a0364 = null;
  }
}
