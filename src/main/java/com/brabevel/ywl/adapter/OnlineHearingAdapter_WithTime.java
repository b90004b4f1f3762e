/*
 * Lists dated entries in a RecyclerView, each row showing a map's "date" and "title" inside a
 * SwipeMenuLayout that holds a bottom_wrapper view. onCreateViewHolder copies the click and delete
 * listeners current at that moment into each holder, so both setters must run before rows are
 * created. A tap on the row body goes to the click listener, and a tap on bottom_wrapper goes to
 * the delete listener. Both receive an index derived from the holder's position.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.RecyclerViewOnItemDeleteListener;

import java.util.HashMap;
import java.util.List;

public class OnlineHearingAdapter_WithTime extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    private RecyclerViewOnItemClickListener itemClickListener;
    private RecyclerViewOnItemDeleteListener itemDeleteListener;

    public OnlineHearingAdapter_WithTime(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder keeps the listeners present when it is created. Replacing a listener later
        // leaves existing holders calling the old one.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_hearing_with_time, null), itemClickListener, itemDeleteListener);
        return holder;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemDeleteListener(RecyclerViewOnItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = dataList.get(position);
        // Missing keys show as the text "null" because of the empty-string concatenation.
        myHolder.tv_time.setText(map.get("date") + "");
        myHolder.tv_name.setText(map.get("title") + "");
        // This is reapplied on every bind, so recycled rows all carry the same swipe setting.
        myHolder.swipeMenuLayout.setIos(false);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout ll_base;
        private final TextView tv_name;
        private final TextView tv_time;
        private final LinearLayout bottom_wrapper;
        private final SwipeMenuLayout swipeMenuLayout;
        private RecyclerViewOnItemClickListener itemClickListener;
        private RecyclerViewOnItemDeleteListener itemDeleteListener;

        public MyViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener itemClickListener, RecyclerViewOnItemDeleteListener itemDeleteListener) {
            super(itemView);
            swipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout);
            bottom_wrapper = itemView.findViewById(R.id.bottom_wrapper);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_base = itemView.findViewById(R.id.ll_base);

            this.itemClickListener = itemClickListener;
            ll_base.setOnClickListener(this);

            this.itemDeleteListener = itemDeleteListener;
            // The holder listens to both views, so one onClick can route taps by view id.
            bottom_wrapper.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Routes by the clicked view's id; any other id is ignored.
            switch (view.getId()) {
                case R.id.bottom_wrapper:
                    if (itemDeleteListener != null) {
                        // The index passed on is three less than getPosition(), so position 5
                        // reports 2. The click branch below uses the same offset.
                        itemDeleteListener.OnItemDelete(bottom_wrapper, getPosition() - 3);
                    }
                    break;
                case R.id.ll_base:
                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(ll_base, getPosition() - 3);
                    }
                    break;
            }
        }
    }
}
