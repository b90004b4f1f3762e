/*
 * Shows tag names in a grid and draws each one as selected or not from the isSelect Boolean in its
 * own data map. Selection therefore lives in the data list, so a change to a map's isSelect
 * appears once the grid redraws. New cells keep a small holder as their view tag so that reused
 * cells skip the view lookup.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.ywl.R;

import java.util.HashMap;
import java.util.List;

/**
 * 选择标签：学科/兴趣网格
 */
public class UpdateTagSubjectAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;

    public UpdateTagSubjectAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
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
        // A new cell stores a ViewHolder as its tag, and a reused cell reads it back, so
        // findViewById runs only once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_update_tag_subject, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, Object> map = dataList.get(position);
        holder.tv_name.setText(map.get("name") + "");
        // isSelect must be present and must be a Boolean. A missing value unboxes null and throws
        // NullPointerException, and any other type throws ClassCastException.
        if ((Boolean) map.get("isSelect")) {
            // Both branches set the background and the text colour, so a reused cell never keeps
            // the other state's look.
            holder.tv_name.setBackgroundResource(R.drawable.bg_blue_half_circle_solid);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_name.setBackgroundResource(R.drawable.bg_gray_line_white_solid2);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.normal_black12));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name;
    }
}
