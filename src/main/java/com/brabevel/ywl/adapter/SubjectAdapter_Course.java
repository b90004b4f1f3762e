/*
 * Binds course rows with an image, a title, a lesson count and a price. The price is shown with a
 * currency sign only when it parses above zero, and as the free label otherwise. Taps on the base
 * layout go through the holder's click handler to the optional item listener.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 精品课程列表：img，title，courseNums，preferentialPrice
 */
public class SubjectAdapter_Course extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    private RecyclerViewOnItemClickListener itemClickListener;

    public SubjectAdapter_Course(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subject_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = dataList.get(position);
        GlideUtil.loadNetImageView(context, map.get("img") + "", myHolder.imageView);
        myHolder.tv_title.setText(map.get("title") + "");
        // The count is inserted as is, so a missing courseNums shows the text null inside the
        // sentence.
        myHolder.tv_subject_nums.setText("共" + map.get("courseNums") + "节课");
        // The price must parse as a float. A missing key becomes the text null, and
        // Float.parseFloat throws NumberFormatException for it, as it does for any other
        // non-numeric value.
        String preferentialPrice = map.get("preferentialPrice") + "";
        // Zero and negative values both show as free. The original text is displayed rather than
        // the parsed number, so "19.90" shows as ￥19.90 and "0.00" shows 免费.
        if (Float.parseFloat(preferentialPrice) > 0) {
            myHolder.tv_preferential_price.setText("￥" + preferentialPrice);
        } else {
            myHolder.tv_preferential_price.setText("免费");
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout ll_base;
        private final ImageView imageView;
        private final TextView tv_title;
        private final TextView tv_subject_nums;
        private final TextView tv_preferential_price;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_base = itemView.findViewById(R.id.ll_base);
            imageView = itemView.findViewById(R.id.imageView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subject_nums = itemView.findViewById(R.id.tv_subject_nums);
            tv_preferential_price = itemView.findViewById(R.id.tv_preferential_price);
            ll_base.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // XRecyclerView 的刷新头和两个空头占前 3 个位置
                itemClickListener.OnItemClick(ll_base, getLayoutPosition() - 3);
            }
        }
    }
}
