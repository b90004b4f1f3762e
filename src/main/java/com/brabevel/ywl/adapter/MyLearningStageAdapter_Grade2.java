/*
 * Shows grade names as selectable chips, styling each one by the Boolean under "isSelected" in its
 * map. The adapter only reads that flag and never changes it. A tap forwards the chip and its
 * unshifted position to the item listener, and the caller is left to update the flags and refresh
 * the list.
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

public class MyLearningStageAdapter_Grade2 extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> mGradeList;
    private RecyclerViewOnItemClickListener itemClickListener;

    public MyLearningStageAdapter_Grade2(Context context, List<HashMap<String, Object>> mGradeList, HashMap<String, Object> selectedHash) {
        this.context = context;
        this.mGradeList = mGradeList;
    }

    /**
     * The listener is copied into each holder when it is created, so it has to be set before the
     * first holders are built.
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) 
    {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the item's layout_ attributes are not
        // applied against the parent.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_learning_stage_grade, null, false),itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder p, int position) {
        MyViewHolder holder = (MyViewHolder) p;
        HashMap<String, Object> grade = mGradeList.get(position);
        holder.tv_name.setText(grade.get("name") + "");

        // Every map must hold a Boolean under "isSelected". If the key is missing, unboxing null
        // throws NullPointerException, and any other type throws ClassCastException.
        boolean isSelected = (boolean) grade.get("isSelected");
        // Both branches set the text color and the background, so a recycled chip never keeps its
        // previous selection styling.
        if (isSelected) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_choose_student));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.normal_gray11));
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_half_circle_line_white_solid2));
        }
    }

    @Override
    public int getItemCount() {
        return mGradeList == null ? 0 : mGradeList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_name;
        private RecyclerViewOnItemClickListener itemClickListener;
        public MyViewHolder(View itemView,RecyclerViewOnItemClickListener itemClickListener) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            this.itemClickListener = itemClickListener;
            tv_name.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_name:
                    if (itemClickListener != null) {
                        // Only the name view is clickable, and the raw layout position from
                        // getPosition() is passed with no offset.
                        itemClickListener.OnItemClick(tv_name,getPosition());
                    }
                    break;
            }
        }
    }
}
