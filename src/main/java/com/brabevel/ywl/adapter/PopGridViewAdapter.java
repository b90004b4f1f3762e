/*
 * Fills a grid with category names and highlights at most one cell. The index of that cell is held
 * in this adapter, not in the data. changeState and changeDefault set or clear the index and then
 * ask the grid to redraw. getView compares each position with the index to choose either the
 * selected colours or the normal ones.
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
 * 筛选弹窗网格：cate_name 文字。选中项只记在本适配器中，不写入数据
 */
public class PopGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    /**
     * -1 means nothing is selected, since no position equals it.
     */
    private int selectPosition = -1;

    public PopGridViewAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * 清除选中
     */
    public void changeDefault() {
        selectPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 选中 position
     */
    public void changeState(int position) {
        // Any int is accepted. A value outside the list matches no cell, so nothing is
        // highlighted.
        selectPosition = position;
        notifyDataSetChanged();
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
        // Cells are reused, but no holder is cached, so the name view is looked up again on every
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_grid_view, parent, false);
        }
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        tv_name.setText(dataList.get(position).get("cate_name") + "");
        // Both branches set the text colour and the background, so a reused cell never keeps the
        // other state's colours.
        if (position == selectPosition) {
            tv_name.setTextColor(context.getResources().getColor(R.color.white));
            tv_name.setBackgroundColor(context.getResources().getColor(R.color.orangeone));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.normal_black));
            tv_name.setBackgroundColor(context.getResources().getColor(R.color.light_gray13));
        }
        return convertView;
    }
}
