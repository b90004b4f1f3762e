/*
 * Shows category chips taken from each map's "cate_name". The chip at selectPosition gets a green
 * background and all others get gray. selectPosition starts at 0, so the first chip is marked
 * until changeState is called. A tap on a chip's text goes to the click listener with the holder's
 * position unchanged. The adapter never moves the selection on its own, so the marking changes
 * only through changeState.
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

public class OnlineHearingTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> firstList;
    private RecyclerViewOnItemClickListener itemClickListener;
    /**
     * Index of the marked row. It is not range-checked, so a value outside the list marks no chip.
     */
    private int selectPosition;

    public OnlineHearingTypeAdapter(Context context, List<HashMap<String, Object>> firstList) {
        this.context = context;
        this.firstList = firstList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 修改背景状态
     */
    public void changeState(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds every row, so the previously marked chip turns gray and the new one turns green.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The listener current at creation is copied into the holder, so setOnItemClickListener
        // must run before rows exist.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_hearing_type, null), itemClickListener);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = firstList.get(position);
        myHolder.tv_name.setText(map.get("cate_name") + "");
        // Both backgrounds are set explicitly because a recycled holder may still carry the green
        // one.
        if (position == selectPosition) {
            myHolder.tv_name.setBackgroundResource(R.drawable.bg_half_circle_green_solid);
        } else {
            myHolder.tv_name.setBackgroundResource(R.drawable.bg_half_circle_gray_solid);
        }
    }

    @Override
    public int getItemCount() {
        return firstList == null ? 0 : firstList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv_name;
        private RecyclerViewOnItemClickListener itemClickListener;

        public MyViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener listener) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

            this.itemClickListener = listener;
            tv_name.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_name:
                    if (itemClickListener != null) {
                        // Unlike the rows of the other list adapters here, the position is
                        // reported without any offset.
                        itemClickListener.OnItemClick(tv_name, getPosition());
                    }
                    break;
            }
        }
    }
}
