/*
 * Binds course review rows in a RecyclerView, each row built from one map. onCreateViewHolder
 * inflates the row and looks up its four views once, and onBindViewHolder then fills them from the
 * map at that position. The adapter handles no clicks and never changes the list.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 课程评价列表：img 头像，nickname，addTime，content
 */
public class CourseEvaluateFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;

    public CourseEvaluateFragmentAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_evaluate_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = dataList.get(position);
        // Every value is concatenated with an empty string, so a missing key shows the text null
        // instead of throwing. img is passed on as a network image address.
        GlideUtil.loadNetImageView(context, map.get("img") + "", myHolder.iv_head);
        myHolder.tv_nickname.setText(map.get("nickname") + "");
        myHolder.tv_time.setText(map.get("addTime") + "");
        myHolder.tv_content.setText(map.get("content") + "");
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Holds the four views found in the constructor, so binding a recycled row does no view
     * lookups.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_head;
        private final TextView tv_nickname;
        private final TextView tv_time;
        private final TextView tv_content;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
