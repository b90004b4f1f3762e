/*
 * Connects the tv_start_study_journey view in Guide4Fragment's layout to the fragment's OnClick
 * method and detaches it on unbind. The fragment gets no field for this view.
 */
package com.brabevel.ywl.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class Guide4Fragment_ViewBinding implements Unbinder {
  private Guide4Fragment target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View view7f09056a;

  @UiThread
  public Guide4Fragment_ViewBinding(final Guide4Fragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming method 'OnClick' if the layout has no such id.
    view = Utils.findRequiredView(source, R.id.tv_start_study_journey, "method 'OnClick'");
    view7f09056a = view;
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
    Guide4Fragment target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f09056a.setOnClickListener(null);
    view7f09056a = null;
  }
}
