/*
 * Renders grade choices from a list of maps, drawing each row as selected or not from its flag,
 * and forwards taps on the grade text to a listener. Each map needs a "grade" value for the label
 * and a Boolean "isSelect" flag. Every holder captures the listener when it is created and calls
 * it with no null check, so the listener must be set before rows are created. The adapter never
 * changes the maps, so a new highlight appears only after the caller edits a map's flag and
 * notifies the adapter.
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

public class SelectLearningGradeAdapter extends RecyclerView.Adapter {

    private List<HashMap<String, Object>> list;
    private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;
    private Context context;

    public SelectLearningGradeAdapter(Context context, List<HashMap<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
        this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false sizes the row's layout params for
        // the RecyclerView and leaves attaching the row to RecyclerView.
        MyViewHoder myViewHoder = new MyViewHoder(LayoutInflater.from(context).inflate(R.layout.item_select_learning_grade, viewGroup, false),recyclerViewOnItemClickListener);
        return myViewHoder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHoder myViewHoder = (MyViewHoder)viewHolder;

        HashMap<String, Object> hashMap = list.get(position);
        // Appending "" turns any value into text, so a missing "grade" shows as "null" instead of
        // throwing.
        myViewHoder.tv_grade.setText(hashMap.get("grade")+"");
        // The cast unboxes the flag, so a missing or null "isSelect" throws NullPointerException
        // and a non-Boolean value throws ClassCastException.
        if((boolean)hashMap.get("isSelect")){
            // Both branches set the background and text colour because holders are recycled, and a
            // reused row would otherwise keep the previous row's look.
            myViewHoder.tv_grade.setBackgroundResource(R.drawable.bg_blue_half_circle_normal_solid);
            myViewHoder.tv_grade.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            myViewHoder.tv_grade.setBackgroundResource(R.drawable.bg_gray_half_circle_normal_line3);
            myViewHoder.tv_grade.setTextColor(context.getResources().getColor(R.color.normal_gray11));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final TextView tv_grade;
        private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;

        public MyViewHoder(@NonNull View itemView, RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
            super(itemView);

            tv_grade = itemView.findViewById(R.id.tv_grade);
            this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;

            tv_grade.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_grade:
                    // getLayoutPosition() gives the position from the last layout pass, and a null
                    // listener here throws.
                    recyclerViewOnItemClickListener.OnItemClick(tv_grade, getLayoutPosition());
                    break;
            }
        }
    }
}
