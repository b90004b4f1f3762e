/*
 * Lists filter options as text chips, each bound from a map's name and isSelected values. Binding
 * only reads the selection and the adapter never changes it. A caller that reacts to the item
 * click listener must therefore update isSelected in the maps and notify the adapter to redraw.
 * Clicks are forwarded with the row's layout position.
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
 * 年级/科目筛选选项：name 文字，isSelected 为 true 时高亮
 */
public class CourseShaixuanAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    private RecyclerViewOnItemClickListener itemClickListener;

    public CourseShaixuanAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_shaixuan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = dataList.get(position);
        myHolder.tv_name.setText(map.get("name") + "");
        // Boolean.TRUE.equals counts only a real Boolean true as selected. A missing key, a null
        // value or the string true all draw the unselected style.
        if (Boolean.TRUE.equals(map.get("isSelected"))) {
            // Both branches set the text colour and the background, so a recycled chip never keeps
            // the previous row's highlight.
            myHolder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
            myHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.orangeone));
        } else {
            myHolder.tv_name.setTextColor(context.getResources().getColor(R.color.normal_black));
            myHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.light_gray13));
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            // Only the text view listens, so taps on any other part of the row are not reported.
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
