/*
 * Shows credit history records as rows of three text views: the message, the time added, and the
 * score with a fixed suffix. The adapter has no click handling, and each record is read from a raw
 * map by fixed keys.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;

import java.util.HashMap;
import java.util.List;

public class MyCreditAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The maps are raw, so get returns Object and each value is turned into text by concatenation.
     */
    private List<HashMap> creditRecordList;

    public MyCreditAdapter(Context context, List<HashMap> creditRecordList) {
        this.context = context;
        this.creditRecordList = creditRecordList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the context passed to the constructor with a null root, so the item's
        // layout_ attributes are not applied against the parent.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_credit, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder p, int position) {
        MyViewHolder holder = (MyViewHolder) p;
        HashMap map = creditRecordList.get(position);
        holder.tv_type.setText("" + map.get("message"));
        holder.tv_time.setText("" + map.get("add_time"));
        // A score of 20 shows as "20积分", and a missing score shows as "null积分".
        holder.tv_count.setText(map.get("score") + "积分");

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return creditRecordList == null ? 0 : creditRecordList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_type;
        private final TextView tv_time;
        private final TextView tv_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_count = itemView.findViewById(R.id.tv_count);

        }
    }
}
