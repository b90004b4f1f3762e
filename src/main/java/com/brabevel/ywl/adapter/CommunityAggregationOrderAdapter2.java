/*
 * Binds a RecyclerView of items, each built from a map with "img", "name", "desc", "status" and
 * "hot" entries. onCreateViewHolder inflates a row and hands the holder the two listeners as they
 * stand at that moment. onBindViewHolder fills in the image, the texts, the join button's label
 * and background, and the hot marker. Taps on the whole card and on the join button go through the
 * holder's single onClick, which reports a position three lower than the holder's own.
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
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

public class CommunityAggregationOrderAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> mDataList;
    private RecyclerViewOnItemClickListener listener;
    private ReplyIconClickListener iconListener;
    public CommunityAggregationOrderAdapter2(Context context, List<HashMap<String, Object>> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }
    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * This stores the callback fired by the join button. Holders copy it when they are created, so
     * it reaches only rows created after it is set.
     */
    public void setOnJoinClickListener(ReplyIconClickListener listener) {
        this.iconListener = listener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both listeners are copied into the holder here. Setting them after holders exist leaves
        // those holders with the earlier values, which may be null.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_community_aggregation_order, null),listener,iconListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = mDataList.get(position);
        // The image address is passed to GlideUtil as a string, so a missing "img" key becomes the
        // text "null".
        GlideUtil.loadNetImageView(context, "" + map.get("img"), myViewHolder.imageView);
        myViewHolder.tv_name.setText("" + map.get("name"));
        myViewHolder.tv_instruction.setText("" + map.get("desc"));
        // 0:立即加入；1：待审核，2：已加群
        String status = "" + map.get("status");
        if (status != null) {
            switch (status) {
                case "0":
                    myViewHolder.tv_join.setText("立即加入");
                    myViewHolder.tv_join.setBackgroundResource(R.drawable.bg_blue_fillet_rectangle);
                    break;
                case "1":
                    myViewHolder.tv_join.setText("待审核");
                    myViewHolder.tv_join.setBackgroundResource(R.drawable.bg_yellow_fillet_rectangle);
                    break;
                case "2":
                    myViewHolder.tv_join.setText("已加群");
                    myViewHolder.tv_join.setBackgroundResource(R.drawable.bg_orange_fillet_ractangle);
                    break;
            }
        }
        // In the same way, only "0" hides and "1" shows the hot marker. Any other value keeps the
        // previous visibility of the reused view.
        String hot = "" + map.get("hot");
        if ("0".equals(hot)) {
            myViewHolder.tv_hot.setVisibility(View.GONE);
        }
        if ("1".equals(hot)) {
            myViewHolder.tv_hot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
    /**
     * Holds the views looked up once per inflated row, and serves as the click handler for both
     * the card area and the join button.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout ll_base;
        private final TextView tv_join;
        private final ImageView imageView;
        private final TextView tv_hot;
        private final TextView tv_name;
        private final TextView tv_instruction;
        private RecyclerViewOnItemClickListener listener;
        private ReplyIconClickListener iconListener;
        public MyViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener listener, ReplyIconClickListener iconListener) {
            super(itemView);
            ll_base = itemView.findViewById(R.id.ll_base);
            tv_join = itemView.findViewById(R.id.tv_join);
            imageView = itemView.findViewById(R.id.imageView);
            tv_hot = itemView.findViewById(R.id.tv_hot);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_instruction = itemView.findViewById(R.id.tv_instruction);
            this.listener = listener;
            this.iconListener = iconListener;
            ll_base.setOnClickListener(this);
            tv_join.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The clicked view's id picks which listener fires. Both get getPosition() minus 3, so
            // a holder at position 5 reports index 2.
            switch (view.getId()) {
                case R.id.ll_base:
                    if (listener!=null) {
                        listener.OnItemClick(ll_base,getPosition()-3);
                    }
                    break;
                case R.id.tv_join:
                    if (iconListener!=null) {
                        iconListener.OnReplyIconClick(tv_join,getPosition()-3);
                    }
                    break;
            }
        }
    }
}
