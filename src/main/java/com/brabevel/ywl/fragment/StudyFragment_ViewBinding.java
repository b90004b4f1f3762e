/*
 * Connects StudyFragment to its layout. Thirteen fields get their views by id. Six views, the
 * right-hand title text and five entry rows, get a debounced click listener that calls the
 * fragment's OnClick with the tapped view. The five rows have no fields of their own, so their
 * views are kept here for unbind, which clears every field, removes each listener and may run only
 * once.
 */
package com.brabevel.ywl.fragment;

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

@SuppressWarnings("unchecked")
public class StudyFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null and rejects a second call.
     */
    private StudyFragment target;

    /**
     * These six hold the clickable views so unbind can remove their listeners; tvRightView is the
     * same view as target.tv_right.
     */
    private View tvRightView;
    private View llOnlineWeikeView;
    private View llExampleExplainView;
    private View llOnlineHearingView;
    private View llVedioClassView;
    private View llOnliveClassView;
    @UiThread
    public StudyFragment_ViewBinding(final StudyFragment target, View source) {
        this.target = target;
        
        View view;
        
        target.ll_back = Utils.
            findRequiredViewAsType(source,R.id.ll_back,
                "field 'll_back'", LinearLayout.class);
        target.tv_title = Utils.
            findRequiredViewAsType(source,R.id.tv_title,
                "field 'tv_title'", TextView.class);
        // tv_right is both a field and a click target, so it is fetched once and then cast; the
        // message covers both uses in case the view is missing.
        view = Utils.findRequiredView(source, 
                R.id.tv_right, 
                "field 'tv_right' and method 'OnClick'");
        // castView throws when the fetched view is not a TextView.
        target.tv_right = Utils.
            castView(view,
                R.id.tv_right, 
                "field 'tv_right'", TextView.class);
        tvRightView = view;
        // Every listener hands OnClick the tapped view, so a single handler serves all six and can
        // tell them apart by view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The icon and label of each of the five rows are bound as fields; the rows themselves are
        // wired below for clicks only.
        target.iv_online_weike = Utils.
            findRequiredViewAsType(source,R.id.iv_online_weike,
                "field 'iv_online_weike'", ImageView.class);
        target.tv_online_weike = Utils.
            findRequiredViewAsType(source,R.id.tv_online_weike,
                "field 'tv_online_weike'", TextView.class);
        target.iv_example_explain = Utils.
            findRequiredViewAsType(source,R.id.iv_example_explain,
                "field 'iv_example_explain'", ImageView.class);
        target.tv_example_explain = Utils.
            findRequiredViewAsType(source,R.id.tv_example_explain,
                "field 'tv_example_explain'", TextView.class);
        target.iv_online_hearing = Utils.
            findRequiredViewAsType(source,R.id.iv_online_hearing,
                "field 'iv_online_hearing'", ImageView.class);
        target.tv_online_hearing = Utils.
            findRequiredViewAsType(source,R.id.tv_online_hearing,
                "field 'tv_online_hearing'", TextView.class);
        target.iv_vedio_class = Utils.
            findRequiredViewAsType(source,R.id.iv_vedio_class,
                "field 'iv_vedio_class'", ImageView.class);
        target.tv_vedio_class = Utils.
            findRequiredViewAsType(source,R.id.tv_vedio_class,
                "field 'tv_vedio_class'", TextView.class);
        target.iv_onlive_class = Utils.
            findRequiredViewAsType(source,R.id.iv_onlive_class,
                "field 'iv_onlive_class'", ImageView.class);
        target.tv_onlive_class = Utils.
            findRequiredViewAsType(source,R.id.tv_onlive_class,
                "field 'tv_onlive_class'", TextView.class);
        // Row views are fetched without a type check because only setOnClickListener is called on
        // them.
        view = Utils.findRequiredView(source, 
                R.id.ll_online_weike, 
                "method 'OnClick'");
        llOnlineWeikeView = view;
        // Debouncing drops rapid repeat taps on the same row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 
                R.id.ll_example_explain, 
                "method 'OnClick'");
        llExampleExplainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 
                R.id.ll_online_hearing, 
                "method 'OnClick'");
        llOnlineHearingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 
                R.id.ll_vedio_class, 
                "method 'OnClick'");
        llVedioClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 
                R.id.ll_onlive_class, 
                "method 'OnClick'");
        llOnliveClassView = view;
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
        StudyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so the check above throws on any repeated call.
        this.target = null;
        
        target.ll_back = null;
        target.tv_title = null;
        target.tv_right = null;
        target.iv_online_weike = null;
        target.tv_online_weike = null;
        target.iv_example_explain = null;
        target.tv_example_explain = null;
        target.iv_online_hearing = null;
        target.tv_online_hearing = null;
        target.iv_vedio_class = null;
        target.tv_vedio_class = null;
        target.iv_onlive_class = null;
        target.tv_onlive_class = null;

        // Listeners are removed through the saved views, since the fragment's tv_right field was
        // just set to null.
        tvRightView.setOnClickListener(null);
        tvRightView = null;

        llOnlineWeikeView.setOnClickListener(null);
        llOnlineWeikeView = null;

        llExampleExplainView.setOnClickListener(null);
        llExampleExplainView = null;

        llOnlineHearingView.setOnClickListener(null);
        llOnlineHearingView = null;

        llVedioClassView.setOnClickListener(null);
        llVedioClassView = null;

        llOnliveClassView.setOnClickListener(null);
        llOnliveClassView = null;

    }
}
