/*
 * Connects HomeFragment to its layout. The constructor finds twelve views by id and stores them in
 * the fragment's fields, and wires six clickable views so that each tap calls the fragment's
 * single OnClick with the tapped view. Those six views are also kept in this object's own fields,
 * because unbind needs them to remove the listeners after it clears the fragment's fields. unbind
 * works only once: target is set to null first, so a second call throws.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.brabevel.ywl.R;
import com.brabevel.ywl.view.MyGridView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * This and the next five fields hold clickable views only so unbind can remove their
     * listeners. The fragment never receives them.
     */
    private View viewMoreSubject;

    private View viewSynSubject;

    private View viewMoreExampleExplain;

    private View viewXtExplain;

    private View viewParentClass;

    private View viewMoreSubject2;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup. Each result is copied into its own field before the
        // next lookup overwrites it.
        View view;
        // Each lookup fails with an error that includes the quoted field text if the id is missing
        // or the view is of another type.
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
        target.recyclerView_subject = Utils.findRequiredViewAsType(source, R.id.recyclerView_subject, "field 'recyclerView_subject'", RecyclerView.class);
        target.recyclerView_example_explain = Utils.findRequiredViewAsType(source, R.id.recyclerView_example_explain, "field 'recyclerView_example_explain'", RecyclerView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.hot_news_banner = Utils.findRequiredViewAsType(source, R.id.hot_news_banner, "field 'hot_news_banner'", ConvenientBanner.class);
        target.parent_class_banner = Utils.findRequiredViewAsType(source, R.id.parent_class_banner, "field 'parent_class_banner'", ConvenientBanner.class);
        target.xt_banner = Utils.findRequiredViewAsType(source, R.id.xt_banner, "field 'xt_banner'", ConvenientBanner.class);
        target.ll_no_data_subject = Utils.findRequiredViewAsType(source, R.id.ll_no_data_subject, "field 'll_no_data_subject'", LinearLayout.class);
        target.ll_no_data_explain = Utils.findRequiredViewAsType(source, R.id.ll_no_data_explain, "field 'll_no_data_explain'", LinearLayout.class);
        target.recyclerView_parent_class = Utils.findRequiredViewAsType(source, R.id.recyclerView_parent_class, "field 'recyclerView_parent_class'", RecyclerView.class);
        target.ll_no_data_subject2 = Utils.findRequiredViewAsType(source, R.id.ll_no_data_subject2, "field 'll_no_data_subject2'", LinearLayout.class);
        // The quoted text names the method, not a field, because this view is not stored in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.ll_more_subject, "method 'OnClick'");
        viewMoreSubject = view;
        // The debouncing listener drops a tap that arrives before the previous one has finished
        // being handled, so a quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                // All six views share this one handler, so OnClick has to tell them apart by the
                // view it receives.
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_syn_subject, "method 'OnClick'");
        viewSynSubject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more_example_explain, "method 'OnClick'");
        viewMoreExampleExplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xt_explain, "method 'OnClick'");
        viewXtExplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_parent_class, "method 'OnClick'");
        viewParentClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more_subject2, "method 'OnClick'");
        viewMoreSubject2 = view;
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
        HomeFragment target = this.target;
        // Setting target to null first turns any second unbind into an IllegalStateException
        // instead of repeated clean-up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each of the twelve view fields the constructor filled.
        target.convenientBanner = null;
        target.gridView = null;
        target.recyclerView_subject = null;
        target.recyclerView_example_explain = null;
        target.pullToRefreshLayout = null;
        target.hot_news_banner = null;
        target.parent_class_banner = null;
        target.xt_banner = null;
        target.ll_no_data_subject = null;
        target.ll_no_data_explain = null;
        target.recyclerView_parent_class = null;
        target.ll_no_data_subject2 = null;

        // Each listener is removed before its field is set to null. The reverse order would throw
        // NullPointerException.
        viewMoreSubject.setOnClickListener(null);
        viewMoreSubject = null;
        viewSynSubject.setOnClickListener(null);
        viewSynSubject = null;
        viewMoreExampleExplain.setOnClickListener(null);
        viewMoreExampleExplain = null;
        viewXtExplain.setOnClickListener(null);
        viewXtExplain = null;
        viewParentClass.setOnClickListener(null);
        viewParentClass = null;
        viewMoreSubject2.setOnClickListener(null);
        viewMoreSubject2 = null;
    }
}
