/*
 * Shows six wrong-question book rows that all bind the same image address and the same subject
 * texts, and forwards a tap on a row's base layout to a listener. The listener given to
 * setOnClickListener is captured by each holder when it is created, so it must be set before the
 * RecyclerView builds its rows.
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

/**
 * @describe 我的错题本 列表 RecyclerView
 */
public class MyWrongBookListAdapter extends RecyclerView.Adapter {
    private Context context;
    private RecyclerViewOnItemClickListener itemClickListener;
    public MyWrongBookListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes the adapter's item listener rather than a View listener, and only affects holders
     * created after this call.
     */
    public void setOnClickListener(RecyclerViewOnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wrong_book,null),itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        // Every position gets identical content, since the position argument is never read.
        GlideUtil.loadNetImageView(context,"https://test.edu-app.example//data/upload/video/1906/25/315d11d7c0e695c.png",viewHolder.imageView);
        viewHolder.tv_name.setText("英语·三年级");
        viewHolder.tv_instroction.setText("英语三年级");
    }

    @Override
    public int getItemCount() {
        // Fixed count, independent of any data source.
        return 6;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout ll_base;
        private RecyclerViewOnItemClickListener itemClickListener;
        private final ImageView imageView;
        private final TextView tv_name;
        private final TextView tv_instroction;

        public MyViewHolder(@NonNull View view, RecyclerViewOnItemClickListener itemClickListener) {
            super(view);
            ll_base = view.findViewById(R.id.ll_base);
            imageView = view.findViewById(R.id.imageView);
            tv_name = view.findViewById(R.id.tv_name);
            tv_instroction = view.findViewById(R.id.tv_instroction);

            this.itemClickListener = itemClickListener;
            // Only the base layout is wired, so the listener fires just for taps that land on it.
            ll_base.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_base:
                    if (null != itemClickListener) {
                        // Passes the layout position minus 3, e.g. a row laid out at position 3
                        // reports 0, and rows at positions 0 to 2 report negative indexes.
                        itemClickListener.OnItemClick(ll_base, getLayoutPosition()-3);
                    }
                    break;
            }
        }
    }
}
