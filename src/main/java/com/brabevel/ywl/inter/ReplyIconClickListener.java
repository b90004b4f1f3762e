package com.brabevel.ywl.inter;

import android.view.View;

/**
 * Reply icon tap callback; position is the tapped item's index.
 */
public interface ReplyIconClickListener  {
    /**
     * 回复子项
     * @param view   view
     * @param position     索位置
     */
    void OnReplyIconClick(View view, int position);
}
