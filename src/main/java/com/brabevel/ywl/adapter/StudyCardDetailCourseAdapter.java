/*
 * Binds a list of course maps into rows that show a title and a lesson count, and forwards taps on
 * a row's constraint layout to a listener. The listener must be set before rows are created,
 * because onCreateViewHolder hands its current value to each new holder, which keeps its own
 * reference; setting it later does not reach holders already made.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;

import java.util.HashMap;
import java.util.List;

public class StudyCardDetailCourseAdapter extends RecyclerView.Adapter {

    private Context context;

    private RecyclerViewOnItemClickListener itemClickListener;

    /**
     * Each map is read by the keys "title" and "courseNums"; a null list gives zero rows.
     */
    private List<HashMap> dataList;

    public StudyCardDetailCourseAdapter(Context context, List<HashMap> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout params declared on the item's root in XML are not applied
        // against the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_card_detail_course,
                null), itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        HashMap itemMap = dataList.get(position);
        // Prefixing an empty string turns a missing key into the text "null" instead of throwing.
        viewHolder.tv_title.setText("" + itemMap.get("title"));
        // The count is followed by a lessons suffix, so a courseNums of 12 shows as twelve
        // lessons.
        viewHolder.tv_course_counts.setText("" + itemMap.get("courseNums") + "节课");
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final TextView tv_title;

        private final TextView tv_course_counts;

        private final ConstraintLayout constraintLayout;

        private RecyclerViewOnItemClickListener itemClickListener;

        public MyViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener itemClickListener) {
            super(itemView);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_course_counts = itemView.findViewById(R.id.tv_course_counts);
            this.constraintLayout = itemView.findViewById(R.id.constraintLayout);
            this.itemClickListener = itemClickListener;

            // Only the constraint layout is clickable, so taps elsewhere in the row reach no
            // listener.
            constraintLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.constraintLayout) {
                // The listener is called without a null check, so it must be set before holders
                // are created. The reported index is the holder's position minus one, so the row
                // at position 3 reports 2.
                itemClickListener.OnItemClick(constraintLayout, getPosition() - 1);
            }
        }
    }
}
