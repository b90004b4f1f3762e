/*
 * Supplies a list of strings to an AdapterView, showing each one in the tv_name text of an
 * inflated cell. getView inflates a cell only when no recycled view is offered, and keeps the
 * looked-up TextView in a holder stored as the view's tag.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.ywl.R;

import java.util.List;

/**
 * 课程搜索gridview适配器
 */

public class ExcellentCourseSearchGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> hotGridList;

    public ExcellentCourseSearchGridAdapter(Context context, List<String> questionGridList) {
        this.context = context;
        this.hotGridList = questionGridList;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells.
        return hotGridList == null ? 0 : hotGridList.size();
    }

    @Override
    public Object getItem(int i) {
        return hotGridList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // A null convertView means nothing can be reused. The new cell is inflated without a
        // parent, and its holder is stored in the tag so later reuse skips findViewById.
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_excellent_course_search_grid, null);
            holder.tv_name = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            //取出保存的ViewHolder对象
            holder = (MyViewHolder) view.getTag();
        }
//      对控件赋值
        holder.tv_name.setText(hotGridList.get(i));

        return view;
    }

    /**
     * Caches the cell's TextView between getView calls.
     */
    private class MyViewHolder {
        private TextView tv_name;

    }

}
