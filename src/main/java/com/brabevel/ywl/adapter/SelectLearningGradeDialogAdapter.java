/*
 * Lists grade options for a dialog from a list of maps, styling each row by its selection flag and
 * passing taps on the grade text to a listener. Each map provides a "name" for the label and a
 * Boolean "isSelected" flag. These keys differ from the ones the other grade adapter reads, so the
 * two adapters cannot share the same maps. Holders take the listener when they are created and
 * call it without checking for null, so setRecyclerViewOnItemClickListener must run before the
 * list first creates rows.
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

public class SelectLearningGradeDialogAdapter extends RecyclerView.Adapter {

    private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;
    private Context context;
    /**
     * Kept by reference, so when a tap handler flips "isSelected" in these maps, the change shows
     * after the adapter is notified.
     */
    private List<HashMap<String, Object>> mGradeList;

    public SelectLearningGradeDialogAdapter(Context context,List<HashMap<String, Object>> mGradeList) {
        this.context = context;
        this.mGradeList = mGradeList;
    }

    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
        this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item's layout params resolve against
        // the RecyclerView without adding the view twice.
        MyViewHoder myViewHoder = new MyViewHoder(LayoutInflater.from(context).inflate(R.layout.item_select_learning_grade_dialog, parent, false),recyclerViewOnItemClickListener);
        return myViewHoder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHoder myViewHoder = (MyViewHoder)holder;

        HashMap<String, Object> hashMap = mGradeList.get(position);
        // The "" concatenation prints a missing name as "null" rather than failing.
        myViewHoder.tv_grade.setText(hashMap.get("name")+"");
        // The flag is unboxed, so a missing, null or non-Boolean "isSelected" entry makes binding
        // throw.
        if((boolean)hashMap.get("isSelected")){
            // Every bind resets both the background and the text colour, so a recycled holder
            // never keeps the highlight of the row it showed before.
            myViewHoder.tv_grade.setBackgroundResource(R.drawable.bg_blue_half_circle_solid);
            myViewHoder.tv_grade.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            myViewHoder.tv_grade.setBackgroundResource(R.drawable.bg_gray_line_white_solid2);
            myViewHoder.tv_grade.setTextColor(context.getResources().getColor(R.color.normal_black12));
        }
    }

    @Override
    public int getItemCount() {
        return mGradeList == null ? 0 : mGradeList.size();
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
                    // Sends the text view and the holder's layout position, and throws
                    // NullPointerException when no listener was set before the holder was made.
                    recyclerViewOnItemClickListener.OnItemClick(tv_grade, getLayoutPosition());
                    break;
            }
        }
    }
}
