package com.brabevel.ywl.inter;

import android.view.View;

import com.brabevel.ywl.adapter.SourceDownloadFragmentAdapter;

/**
 * Besides view and position, it passes the row's SourceDownloadFragmentAdapter holder.
 */
public interface DownloadIconClickListener {
    /**
     * 下载子项
     * @param holder   holder
     * @param view     view
     * @param position     索位置
     */
    void OnDownLoadClick(SourceDownloadFragmentAdapter.MyViewHolder holder , View view, int position);
}
