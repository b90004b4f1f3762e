/*
 * Feeds a grid of images for a post detail. Each list element is turned into a string and loaded
 * from the network into one cell's ImageView through GlideUtil. Cells reuse their inflated view
 * and the holder tagged on it.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.GlideUtil;

import java.util.List;

/**
 * 帖子详情图片列表
 */
public class CommunityPostDetailGridAdapter extends BaseAdapter {

    private Context context;
    private List mDataList;

    public CommunityPostDetailGridAdapter(Context context, List mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated once and its ImageView is cached in the tag. Recycled cells skip
        // both inflation and lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_post_detail_grid, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_img = convertView.findViewById(R.id.iv_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Elements may be any object. Concatenating with an empty string turns each one into its
        // text, and a null element becomes the text null.
        GlideUtil.loadNetImageView(context, mDataList.get(position) + "", viewHolder.iv_img);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_img;
    }
}
