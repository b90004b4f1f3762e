/*
 * Binds SettleCenterCourseActivity's annotated fields to views found under a root view and sends
 * clicks on five views to its OnClick method, each through a DebouncingOnClickListener. The
 * constructor keeps each clicked view in a field so that unbind can remove its listener later.
 * unbind clears the activity's view fields and these listeners, and it may be called only once.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class SettleCenterCourseActivity_ViewBinding implements Unbinder {
    private SettleCenterCourseActivity target;

    private View view7f090180;
    private View view7f0901c7;
    private View view7f090268;
    private View view7f09052c;
    private View view7f090488;

    @UiThread
    public SettleCenterCourseActivity_ViewBinding(SettleCenterCourseActivity target) {
        // This form searches the activity window's decor view, so it must run after the content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettleCenterCourseActivity_ViewBinding(final SettleCenterCourseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong
        // type, and it names the field in the message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_base = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'll_base'", LinearLayout.class);
        target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
        target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
        target.tv_several_available = Utils.findRequiredViewAsType(source, R.id.tv_several_available, "field 'tv_several_available'", TextView.class);
        target.tv_usage_state = Utils.findRequiredViewAsType(source, R.id.tv_usage_state, "field 'tv_usage_state'", TextView.class);
        target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
        target.tv_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tv_need_pay'", TextView.class);
        // The agree icon is both a bound field and a click target, so its view is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.iv_select_agree_buy_notes, "field 'iv_select_agree_buy_notes' and method 'OnClick'");
        target.iv_select_agree_buy_notes = Utils.castView(view, R.id.iv_select_agree_buy_notes, "field 'iv_select_agree_buy_notes'", ImageView.class);
        view7f090180 = view;
        // The debouncing listener drops rapid repeat clicks before passing the view to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Views that are only click targets are not stored on the activity; the local field exists
        // just so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
        view7f0901c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_card_offset, "method 'OnClick'");
        view7f090268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_place_order, "method 'OnClick'");
        view7f09052c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy_notes, "method 'OnClick'");
        view7f090488 = view;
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
        // Reading target and then nulling it makes a second unbind throw instead of clearing the
        // views twice.
        SettleCenterCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ll_base = null;
        target.tv_course_name = null;
        target.tv_discount_price = null;
        target.tv_several_available = null;
        target.tv_usage_state = null;
        target.tv_phone_number = null;
        target.tv_need_pay = null;
        target.iv_select_agree_buy_notes = null;

        // Removing the listeners stops the views from holding references back to the activity.
        view7f090180.setOnClickListener(null);
        view7f090180 = null;
        view7f0901c7.setOnClickListener(null);
        view7f0901c7 = null;
        view7f090268.setOnClickListener(null);
        view7f090268 = null;
        view7f09052c.setOnClickListener(null);
        view7f09052c = null;
        view7f090488.setOnClickListener(null);
        view7f090488 = null;
    }
}
