/*
 * Connects a SettleCenterExampleActivity to its layout. The constructor looks up each required
 * view under the given root and stores it in the activity's fields. It also routes clicks on the
 * agree icon, the back area, the place-order view and the buy-notes view to the activity's single
 * OnClick handler. The clickable views are kept here so unbind can detach their listeners. Binding
 * must run after the activity's content view is set, because every lookup is required. unbind may
 * run only once, and it leaves the activity's bound fields null.
 */
package com.brabevel.ywl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brabevel.ywl.R;

public class SettleCenterExampleActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already released.
     */
    private SettleCenterExampleActivity target;

    /**
     * These views are kept only so unbind can remove the click listeners set on them.
     */
    private View viewSelectAgree;
    private View viewBack;
    private View viewPlaceOrder;
    private View viewBuyNotes;

    @UiThread
    public SettleCenterExampleActivity_ViewBinding(SettleCenterExampleActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettleCenterExampleActivity_ViewBinding(final SettleCenterExampleActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
        target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
        target.tv_term_of_validity = Utils.findRequiredViewAsType(source, R.id.tv_term_of_validity, "field 'tv_term_of_validity'", TextView.class);
        target.tv_purchase_instructions = Utils.findRequiredViewAsType(source, R.id.tv_purchase_instructions, "field 'tv_purchase_instructions'", TextView.class);
        target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
        target.tv_need_pay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tv_need_pay'", TextView.class);
        // The agree icon is both a bound field and a click source, so it is fetched once as a
        // plain View, then cast and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_select_agree_buy_notes, "field 'iv_select_agree_buy_notes' and method 'OnClick'");
        target.iv_select_agree_buy_notes = Utils.castView(view, R.id.iv_select_agree_buy_notes, "field 'iv_select_agree_buy_notes'", ImageView.class);
        viewSelectAgree = view;
        // The debouncing listener drops a click that arrives before the previous accepted click
        // has been released on the main loop, so a double tap reaches OnClick once; the handler
        // gets the clicked view and tells views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The back area has no field and is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'OnClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_place_order, "method 'OnClick'");
        viewPlaceOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy_notes, "method 'OnClick'");
        viewBuyNotes = view;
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
        SettleCenterExampleActivity target = this.target;
        // A second unbind fails here instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_course_name = null;
        target.tv_discount_price = null;
        target.tv_term_of_validity = null;
        target.tv_purchase_instructions = null;
        target.tv_phone_number = null;
        target.tv_need_pay = null;
        target.iv_select_agree_buy_notes = null;

        // Removing each listener drops the anonymous class that holds the activity, so these views
        // no longer reference it through the binding.
        viewSelectAgree.setOnClickListener(null);
        viewSelectAgree = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPlaceOrder.setOnClickListener(null);
        viewPlaceOrder = null;
        viewBuyNotes.setOnClickListener(null);
        viewBuyNotes = null;
    }
}
