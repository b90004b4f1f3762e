/*
 * Shows a list of HashMap rows in a RecyclerView, each row showing a price, an end time and a
 * checked or unchecked icon, read from the keys price, end_time and isChecked. onCreateViewHolder
 * gives each new MyViewHolder the click listener held at that moment. Taps on a row's ll_base
 * layout go through that holder back to the listener with an offset position. The list is kept by
 * reference, so changes made to it show on the next bind.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

public class YouhuiVolumeUseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;

    public YouhuiVolumeUseAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Each holder takes this value when it is created, so a listener set after rows exist does not
     * reach those rows.
     */
    private RecyclerViewOnItemClickListener itemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youhui_volume_use, null), itemClickListener);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        HashMap<String, Object> hashMap = dataList.get(position);
        viewHolder.tv_price.setText("¥" + hashMap.get("price"));
        viewHolder.tv_time.setText("有效期" + "至" + hashMap.get("end_time"));
        // Each map must hold a Boolean under isChecked. A missing key or a value of another type
        // makes the cast or the unboxing throw.
        if ((Boolean) hashMap.get("isChecked")) {
            GlideUtil.loadLocalImageView(context, R.mipmap.icon_green_yes_read, viewHolder.iv_isChecked);
        } else {
            GlideUtil.loadLocalImageView(context, R.mipmap.icon_gray_yes_read, viewHolder.iv_isChecked);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read from it.
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_price;
        private final TextView tv_time;
        private final ImageView iv_isChecked;
        private final LinearLayout ll_base;
        private RecyclerViewOnItemClickListener itemClickListener;

        public MyViewHolder(View view, RecyclerViewOnItemClickListener itemClickListener) {
            super(view);
            tv_price = view.findViewById(R.id.tv_price);
            tv_time = view.findViewById(R.id.tv_time);
            iv_isChecked = view.findViewById(R.id.iv_isChecked);
            ll_base = view.findViewById(R.id.ll_base);
            this.itemClickListener = itemClickListener;
            // Only ll_base gets this holder as its click listener, so the switch below has just
            // that one id to handle.
            ll_base.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_base:
                    if (itemClickListener != null) {
                        // Passes the holder position minus 3, so a row at position 5 reports 2.
                        itemClickListener.OnItemClick(ll_base, getPosition() - 3);
                    }
                    break;
            }
        }
    }

}
