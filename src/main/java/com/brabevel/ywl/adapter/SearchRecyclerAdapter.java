/*
 * Shows a list of strings as clickable text rows in a RecyclerView and reports taps to an optional
 * listener. Each holder inflates one row, the bound position's string is written into its text
 * view, and the row count comes from the supplied list, with null counting as empty. Each holder
 * copies the listener when it is created, so a listener set after rows exist does not reach those
 * rows.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;

import java.util.List;

/**
 * 搜索
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter{

    /**
     * Kept by reference, not copied, so later edits to the caller's list show only after the
     * adapter is notified.
     */
    private List<String> hotDataList;
    private RecyclerViewOnItemClickListener itemClickListener;
    private Context context;

    public SearchRecyclerAdapter(Context context, List<String> hotDataList) {
        this.context = context;
        this.hotDataList = hotDataList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the layout_ attributes on the item's root are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_excellent_course_search_grid, null);
        MyViewHolder viewHoder = new MyViewHolder(view, itemClickListener);
        return viewHoder;
    }
    //数据的绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        // Position runs from 0 to getItemCount() - 1.
        viewHolder.tv_name.setText(hotDataList.get(position));
    }

    // 决定元素的个数
    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
        return hotDataList == null ? 0 : hotDataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv_name;
        private RecyclerViewOnItemClickListener itemClickListener;

        public MyViewHolder(View view, RecyclerViewOnItemClickListener itemClickListener)
        {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);

            this.itemClickListener = itemClickListener;
            // Only the text view listens, so taps elsewhere in the row are not reported.
            tv_name.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_name:
                    if(itemClickListener!=null){
                        // Reports the tapped text view with the holder's position, and does
                        // nothing when no listener was captured.
                        itemClickListener.OnItemClick(tv_name, getPosition());
                    }
                    break;
            }
        }
    }
}
