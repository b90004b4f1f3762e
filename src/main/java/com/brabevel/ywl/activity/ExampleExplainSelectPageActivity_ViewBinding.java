/*
 * Binds the title, the list, two lock-state layouts and the price and unlock texts into the
 * activity's fields. It also sends clicks on the back and unlock-now containers to the activity's
 * OnClick. Views are found by id under the given root, and the two clickable ones are also kept
 * here so unbind can detach their listeners. unbind clears every field and works only once;
 * calling it again throws.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class ExampleExplainSelectPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ExampleExplainSelectPageActivity target;

  private View backView;

  private View unlockNowView;

  @UiThread
  public ExampleExplainSelectPageActivity_ViewBinding(ExampleExplainSelectPageActivity target) {
    // The decor view is the lookup root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExampleExplainSelectPageActivity_ViewBinding(
      final ExampleExplainSelectPageActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    // The id and field spelled "lokc" must match the layout and the activity exactly, since this
    // lookup is required and throws when the id is missing.
    target.ll_lokc_now_layout = Utils.findRequiredViewAsType(source, R.id.ll_lokc_now_layout, "field 'll_lokc_now_layout'", LinearLayout.class);
    target.ll_lock_already_layout = Utils.findRequiredViewAsType(source, R.id.ll_lock_already_layout, "field 'll_lock_already_layout'", LinearLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_unlock = Utils.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tv_unlock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // Both clickable containers call the same OnClick, which receives the clicked view to tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.ll_unlock_now, "method 'OnClick'");
    unlockNowView = view;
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
    ExampleExplainSelectPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so any later unbind hits the check above and throws.
    this.target = null;

    target.tv_title = null;
    target.xRecyclerView = null;
    target.ll_lokc_now_layout = null;
    target.ll_lock_already_layout = null;
    target.tv_price = null;
    target.tv_unlock = null;

    // Detaching the listener releases its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    unlockNowView.setOnClickListener(null);
    unlockNowView = null;
  }
}
