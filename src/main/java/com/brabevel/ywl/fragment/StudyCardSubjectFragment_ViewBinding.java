/*
 * Connects a StudyCardSubjectFragment to its inflated layout. The constructor finds two views by
 * id and stores them in the fragment's fields, then puts a debounced click listener on the
 * learn-now view that forwards to the fragment's OnClick. unbind reverses this work, must follow
 * the constructor, and may run only once.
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

@SuppressWarnings("unchecked")
public class StudyCardSubjectFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bindings; unbind sets it to null, and the null check there uses
     * this to catch a second call.
     */
    private StudyCardSubjectFragment target;

    /**
     * Kept only so unbind can detach the click listener, because the fragment has no field for
     * this view.
     */
    private View tvGotoLearnNowView;
    @UiThread
    public StudyCardSubjectFragment_ViewBinding(final StudyCardSubjectFragment target, View source) {
        this.target = target;
        
        View view;
        
        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class, and the error names the field.
        target.ll_nothing_layout = Utils.
            findRequiredViewAsType(source,R.id.ll_nothing_layout,
                "field 'll_nothing_layout'", LinearLayout.class);
        target.xRecyclerView = Utils.
            findRequiredViewAsType(source,R.id.xRecyclerView,
                "field 'xRecyclerView'", XRecyclerView.class);
        view = Utils.findRequiredView(source, 
                R.id.tv_goto_learn_now, 
                "method 'OnClick'");
        tvGotoLearnNowView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so rapid taps
        // reach OnClick once.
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
        StudyCardSubjectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated unbind fails at the check above
        // instead of running again.
        this.target = null;
        
        target.ll_nothing_layout = null;
        target.xRecyclerView = null;

        tvGotoLearnNowView.setOnClickListener(null);
        tvGotoLearnNowView = null;

    }
}
