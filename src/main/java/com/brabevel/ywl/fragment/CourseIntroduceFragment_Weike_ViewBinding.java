/*
 * Binds the views of a CourseIntroduceFragment_Weike layout to that fragment's fields, with no
 * click handlers. The constructor looks up each required view by id in source and assigns it.
 * unbind, called once afterwards, clears the same fields so the fragment no longer holds the
 * views.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;
import com.brabevel.ywl.view.MyWebView;

public class CourseIntroduceFragment_Weike_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null after unbind, which lets a repeated unbind be detected.
   */
  private CourseIntroduceFragment_Weike target;

  @UiThread
  public CourseIntroduceFragment_Weike_ViewBinding(CourseIntroduceFragment_Weike target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw with the quoted field name in its
    // message, so layout changes fail at bind time.
    target.xRecyclerView_lecturer = Utils.findRequiredViewAsType(source, R.id.xRecyclerView_lecturer, "field 'xRecyclerView_lecturer'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    // Unlike the lecturer list, this list is cast to XRecyclerView, so its layout element must be
    // that class or the binding fails.
    target.xRecyclerView_price_description = Utils.findRequiredViewAsType(source, R.id.xRecyclerView_price_description, "field 'xRecyclerView_price_description'", XRecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_want_learn = Utils.findRequiredViewAsType(source, R.id.tv_want_learn, "field 'tv_want_learn'", TextView.class);
    target.tv_already_look = Utils.findRequiredViewAsType(source, R.id.tv_already_look, "field 'tv_already_look'", TextView.class);
    target.tv_course_instroduce = Utils.findRequiredViewAsType(source, R.id.tv_course_instroduce, "field 'tv_course_instroduce'", TextView.class);
    target.tv_fit_people = Utils.findRequiredViewAsType(source, R.id.tv_fit_people, "field 'tv_fit_people'", TextView.class);
    target.tv_teaching_target = Utils.findRequiredViewAsType(source, R.id.tv_teaching_target, "field 'tv_teaching_target'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroduceFragment_Weike target = this.target;
    // A second unbind throws, because the first has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same set that the constructor filled; code touching them after
    // unbind sees null.
    target.xRecyclerView_lecturer = null;
    target.webView = null;
    target.xRecyclerView_price_description = null;
    target.tv_title = null;
    target.tv_want_learn = null;
    target.tv_already_look = null;
    target.tv_course_instroduce = null;
    target.tv_fit_people = null;
    target.tv_teaching_target = null;
    target.scrollView = null;
  }
}
