/*
 * Connects MyExampleFragment to its layout using ButterKnife. The constructor finds the required
 * empty-state layout and list views by id and stores them in the fragment's fields, then hooks the
 * learn-now button to the fragment's OnClick through a debouncing listener. unbind undoes this and
 * may be called only once.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class MyExampleFragment_ViewBinding implements Unbinder {
  private MyExampleFragment target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View view2131297493;

  @UiThread
  public MyExampleFragment_ViewBinding(final MyExampleFragment target, View source) {
    this.target = target;

    View view;
    target.ll_nothing_layout = Utils.findRequiredViewAsType(source, R.id.ll_nothing_layout, "field 'll_nothing_layout'", LinearLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_learn_now, "method 'OnClick'");
    view2131297493 = view;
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
    MyExampleFragment target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_nothing_layout = null;
    target.xRecyclerView = null;

    view2131297493.setOnClickListener(null);
    view2131297493 = null;
  }
}
