/*
 * Binds the four views StudyConsultFragment uses for its list and its loading placeholder, looking
 * each up by id. Binding fails at once if any view is missing or of another type. No click
 * listeners are set, so unbind only clears the fields and may run just once.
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

@SuppressWarnings("unchecked")
public class StudyConsultFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings were already released.
     */
    private StudyConsultFragment target;


    @UiThread
    public StudyConsultFragment_ViewBinding(final StudyConsultFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from source or the view has the wrong class,
        // and the error names the field.
        target.xRecyclerView = Utils.
            findRequiredViewAsType(source,R.id.xRecyclerView,
                "field 'xRecyclerView'", XRecyclerView.class);
        target.ll_preload_layout = Utils.
            findRequiredViewAsType(source,R.id.ll_preload_layout,
                "field 'll_preload_layout'", LinearLayout.class);
        target.iv_preload_layout = Utils.
            findRequiredViewAsType(source,R.id.iv_preload_layout,
                "field 'iv_preload_layout'", ImageView.class);
        target.tv_preload_layout = Utils.
            findRequiredViewAsType(source,R.id.tv_preload_layout,
                "field 'tv_preload_layout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyConsultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second call fail at the check above.
        this.target = null;
        
        target.xRecyclerView = null;
        target.ll_preload_layout = null;
        target.iv_preload_layout = null;
        target.tv_preload_layout = null;


    }
}
