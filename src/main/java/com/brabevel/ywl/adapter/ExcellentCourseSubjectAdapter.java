/*
 * Feeds a grid of second-level course categories, drawing the checked one as white text on the
 * orangeone background and the rest in normal colours. A view is inflated only when the grid
 * offers none to reuse. The text view is still looked up on every call, because no holder is kept.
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
 * 精品课程二级分类网格：cate_name 文字，isChecked 为 true 时高亮
 */
public class ExcellentCourseSubjectAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;

    public ExcellentCourseSubjectAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_excellent_course_subject, parent, false);
        }
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        HashMap<String, Object> map = dataList.get(position);
        tv_name.setText(map.get("cate_name") + "");
        // Only a Boolean true marks the cell checked. Both branches set the text and background
        // colours, so a reused cell drops its earlier state.
        if (Boolean.TRUE.equals(map.get("isChecked"))) {
            tv_name.setTextColor(context.getResources().getColor(R.color.white));
            tv_name.setBackgroundColor(context.getResources().getColor(R.color.orangeone));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.normal_black));
            tv_name.setBackgroundColor(context.getResources().getColor(R.color.light_gray13));
        }
        return convertView;
    }
}
