package com.brabevel.ywl.inter;

import android.view.View;

/**
 * Item tap callback; pos is the tapped item's index.
 */
public interface RecyclerViewOnItemClickListener {
    /**
     * 子项点击事件
     * @param view   view
     * @param pos    索位置
     */
    void OnItemClick(View view, int pos);
}
