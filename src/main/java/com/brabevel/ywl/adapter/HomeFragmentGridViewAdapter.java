/*
 * Fills the home page grid from maps whose pic is a local drawable resource id and whose name is
 * the label. Cells reuse their view and the holder stored in its tag, so view lookups happen once
 * per inflated cell.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.ywl.R;

import java.util.HashMap;
import java.util.List;

/**
 * 首页网格：name 文字，pic 本地 mipmap 图片
 */
public class HomeFragmentGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;

    public HomeFragmentGridViewAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_fragment_grid_view, parent, false);
            holder = new ViewHolder();
            holder.iv_pic = convertView.findViewById(R.id.iv_pic);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, Object> map = dataList.get(position);
        // pic must hold an Integer. A missing value fails on unboxing and any other type fails the
        // cast, whereas name is simply turned into text.
        holder.iv_pic.setImageResource((Integer) map.get("pic"));
        holder.tv_name.setText(map.get("name") + "");
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
    }
}
