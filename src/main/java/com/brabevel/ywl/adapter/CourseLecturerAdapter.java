/*
 * Binds lecturer rows in a RecyclerView from maps holding img, name and introduce. Each row's
 * views are found once in its holder and refilled on every bind, and no clicks are handled.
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
 * 授课老师：img 头像，name，introduce
 */
public class CourseLecturerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;

    public CourseLecturerAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_lecturer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // The map at this position supplies all three values. Each is turned into text by
        // concatenation, so an absent key appears as null rather than throwing.
        HashMap<String, Object> map = dataList.get(position);
        // img is loaded from the network into the row's image view, replacing whatever a recycled
        // row showed before.
        GlideUtil.loadNetImageView(context, map.get("img") + "", myHolder.imageView);
        myHolder.tv_name.setText(map.get("name") + "");
        myHolder.tv_introduce.setText(map.get("introduce") + "");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Caches the image view and the two text views, so rebinding a recycled row only sets content.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView tv_name;
        private final TextView tv_introduce;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
        }
    }
}
