/*
 * Binds TeachHeadlinesFragment's four view fields to views looked up by id in its layout, and
 * nulls them on unbind. All four are filled in the constructor. unbind can succeed only once,
 * because clearing target makes a second call throw.
 */
package com.brabevel.ywl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brabevel.ywl.R;

public class TeachHeadlinesFragment_ViewBinding implements Unbinder {
    private TeachHeadlinesFragment target;

    /**
     * The lookups are required: an absent id or a view of another type fails here, and the error
     * message names the quoted field.
     */
    @UiThread
    public TeachHeadlinesFragment_ViewBinding(TeachHeadlinesFragment target, View source) {
        this.target = target;

        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
        target.ll_preload_layout = Utils.findRequiredViewAsType(source, R.id.ll_preload_layout, "field 'll_preload_layout'", LinearLayout.class);
        target.iv_preload_layout = Utils.findRequiredViewAsType(source, R.id.iv_preload_layout, "field 'iv_preload_layout'", ImageView.class);
        target.tv_preload_layout = Utils.findRequiredViewAsType(source, R.id.tv_preload_layout, "field 'tv_preload_layout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared right after being copied, so a second unbind meets the null check
        // and throws instead of clearing again.
        TeachHeadlinesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xRecyclerView = null;
        target.ll_preload_layout = null;
        target.iv_preload_layout = null;
        target.tv_preload_layout = null;
    }
}
