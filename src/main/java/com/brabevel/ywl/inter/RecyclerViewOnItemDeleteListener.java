package com.brabevel.ywl.inter;

import android.view.View;

/**
 * Item delete callback; pos is the index of the item to remove.
 */
public interface RecyclerViewOnItemDeleteListener {
    /**
     * 删除子项
     * @param view   view
     * @param pos    索位置
     */
    void OnItemDelete(View view, int pos);
}
