/*
 * Connects OnliveClassFragment to its inflated layout by filling its recycler view and two text
 * view fields and sending clicks on both text views to the fragment's single OnClick method. The
 * constructor looks up and casts each view, then keeps the two clickable views in its own fields
 * so that unbind can detach their listeners later. unbind clears every field it filled, removes
 * both listeners and drops the target reference, so it can succeed only once.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class OnliveClassFragment_ViewBinding implements Unbinder {
  private OnliveClassFragment target;

  /**
   * Reservation text view kept only so unbind can remove its click listener; set in the
   * constructor, nulled in unbind.
   */
  private View view7f090515;

  /**
   * Course text view kept for the same reason as the field above.
   */
  private View view7f090514;

  @UiThread
  public OnliveClassFragment_ViewBinding(final OnliveClassFragment target, View source) {
    this.target = target;

    View view;
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    // The lookup names both the field and the OnClick method, so a missing view is reported
    // against both bindings.
    view = Utils.findRequiredView(source, R.id.tv_onlive_reservation, "field 'tv_onlive_reservation' and method 'OnClick'");
    target.tv_onlive_reservation = Utils.castView(view, R.id.tv_onlive_reservation, "field 'tv_onlive_reservation'", TextView.class);
    view7f090515 = view;
    // Both text views call the same OnClick, so the fragment must tell them apart by the view it
    // is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_onlive_course, "field 'tv_onlive_course' and method 'OnClick'");
    target.tv_onlive_course = Utils.castView(view, R.id.tv_onlive_course, "field 'tv_onlive_course'", TextView.class);
    view7f090514 = view;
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
    OnliveClassFragment target = this.target;
    // The target is nulled below, so a second unbind lands here and throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.tv_onlive_reservation = null;
    target.tv_onlive_course = null;

    // Clearing the listeners stops the views from keeping the anonymous listeners alive, since
    // those listeners still reference the fragment.
    view7f090515.setOnClickListener(null);
    view7f090515 = null;
    view7f090514.setOnClickListener(null);
    view7f090514 = null;
  }
}
