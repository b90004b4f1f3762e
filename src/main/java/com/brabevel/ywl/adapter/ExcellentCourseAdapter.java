/*
 * Shows the top category tabs of the course catalogue as text items, bound from cate_name and
 * isChecked in each map. Only the text colour marks the checked item. The adapter reads isChecked
 * but never sets it, so after a click the caller updates the maps and refreshes. Taps on the text
 * reach the listener with the layout position.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * 精品课程顶部分类：cate_name 文字，isChecked 为 true 时高亮
 */
public class ExcellentCourseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    private RecyclerViewOnItemClickListener itemClickListener;

    public ExcellentCourseAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_excellent_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = dataList.get(position);
        myHolder.tv_name.setText(map.get("cate_name") + "");
        // Only a Boolean true counts as checked. An absent, null or non-Boolean value uses the
        // normal colour.
        if (Boolean.TRUE.equals(map.get("isChecked"))) {
            // Both branches set a colour, so recycled rows never keep an old highlight.
            myHolder.tv_name.setTextColor(context.getResources().getColor(R.color.orangeone));
        } else {
            myHolder.tv_name.setTextColor(context.getResources().getColor(R.color.normal_black));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no tabs.
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            // Only the text view is clickable here, and the holder is its listener.
            tv_name.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(tv_name, getLayoutPosition());
            }
        }
    }
}
