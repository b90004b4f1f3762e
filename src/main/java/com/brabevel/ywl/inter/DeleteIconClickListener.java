package com.brabevel.ywl.inter;

import android.view.View;

/**
 * Delete icon tap callback; position is the tapped item's index.
 */
public interface DeleteIconClickListener {
    /**
     * 删除子项
     * @param view   view
     * @param position     索位置
     */
    void OnDeleteIconClick(View view, int position);
}
