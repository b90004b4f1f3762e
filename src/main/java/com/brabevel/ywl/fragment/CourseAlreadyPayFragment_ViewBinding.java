/*
 * Links CourseAlreadyPayFragment to its layout. The constructor finds the view with id
 * xRecyclerView inside source, checks its type and stores it in the fragment's field, and unbind
 * clears that field again.
 */
package com.brabevel.ywl.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class CourseAlreadyPayFragment_ViewBinding implements Unbinder {
    private CourseAlreadyPayFragment target;

    @UiThread
    public CourseAlreadyPayFragment_ViewBinding(CourseAlreadyPayFragment target, View source) {
        this.target = target;

        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAlreadyPayFragment target = this.target;
        // A second unbind finds target null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xRecyclerView = null;
    }
}
