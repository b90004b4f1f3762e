/*
 * Binds course records to rows that show an image, a subject and grade line, a title, an end time,
 * and a status button whose label and style depend on the record's status and on the type chosen
 * at construction. With type 0, status "0" greys the button out and shows an overlay, while status
 * "1" offers the study action. With type 1, every row is greyed out, and only status "0" shows the
 * overlay. Button taps and row taps go to two listeners that are copied into each holder when it
 * is created, with the position reduced by three.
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
import com.brabevel.ywl.inter.RecyclerViewOnItemDeleteListener;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.TimeUtils;

import java.util.HashMap;
import java.util.List;

public class MyExampleFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    /**
     * Only 0 and 1 are handled. With any other type, the button and overlay keep whatever state
     * the layout or a previous binding left on them.
     */
    private int type = 0;
    private RecyclerViewOnItemClickListener itemClickListener;
    private RecyclerViewOnItemDeleteListener onItemDeleteListener;

    public MyExampleFragmentAdapter(Context context, List<HashMap<String, Object>> dataList, int type) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
    }

    /**
     * The listener stored here receives taps on the row's base layout. It must be set before
     * holders are created, because the holder calls it without a null check.
     */
    public void setOnItemAllClickListener(RecyclerViewOnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the item's layout_ attributes be
        // resolved against the RecyclerView without adding the view yet.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_example_fragment, parent, false),
                itemClickListener, onItemDeleteListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder p, int position) {
        MyViewHolder holder = (MyViewHolder) p;
        HashMap<String, Object> map = dataList.get(position);
        GlideUtil.loadNetImageView(context, "" + map.get("img"), holder.imageView);
        // The two values are joined by a middle dot, so subject "Math" and grade "3" read
        // "Math·3".
        holder.tv_subject_and_grade.setText(map.get("subject") + "·" + map.get("grade"));
        holder.tv_title.setText("" + map.get("title"));
        // The end time is passed to TimeUtils as text, so a missing key reaches it as "null".
        holder.tv_valid_time.setText(TimeUtils.secondsToYearMouthDayHourMin("" + map.get("course_end_time")));
        // Under type 0, a status other than "0" or "1" matches neither branch, so a recycled
        // holder keeps the button and overlay of the row it last showed.
        if (type == 0) {
            String status = "" + map.get("status");
            if ("0".equals(status)) {
                holder.tv_goto_study.setBackgroundResource(R.drawable.bg_gray_half_circle_line_white_solid3);
                holder.tv_goto_study.setTextColor(context.getResources().getColor(R.color.normal_gray11));
                holder.tv_goto_study.setText("已下架");
                holder.ll_out_sixty_white.setVisibility(View.VISIBLE);
            } else if ("1".equals(status)) {
                holder.tv_goto_study.setBackgroundResource(R.drawable.selector_goto_study_blue);
                holder.tv_goto_study.setTextColor(context.getResources().getColor(R.color.orangeone));
                holder.tv_goto_study.setText("去学习");
                holder.ll_out_sixty_white.setVisibility(View.GONE);
            }

        } else if (1 == type) {
            // Type 1 has exactly two outcomes: status "0" shows the off-shelf label with the
            // overlay.
            if ("0".equals("" + map.get("status"))) {
                holder.tv_goto_study.setBackgroundResource(R.drawable.bg_gray_half_circle_line_white_solid3);
                holder.tv_goto_study.setTextColor(context.getResources().getColor(R.color.normal_gray11));
                holder.tv_goto_study.setText("已下架");
                holder.ll_out_sixty_white.setVisibility(View.VISIBLE);
            } else {
                // Every other status, including "1" and a missing value, gets the grey expired
                // label with the overlay hidden.
                holder.tv_goto_study.setBackgroundResource(R.drawable.bg_gray_half_circle_line_white_solid3);
                holder.tv_goto_study.setTextColor(context.getResources().getColor(R.color.normal_gray11));
                holder.tv_goto_study.setText("已过期");
                holder.ll_out_sixty_white.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private final TextView tv_subject_and_grade;
        private final TextView tv_title;
        private final TextView tv_valid_time;
        private final TextView tv_goto_study;
        private final LinearLayout ll_base;
        private final LinearLayout ll_out_sixty_white;
        private RecyclerViewOnItemClickListener itemClickListener;
        private RecyclerViewOnItemDeleteListener onItemDeleteListener;

        public MyViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener itemClickListener, RecyclerViewOnItemDeleteListener onItemDeleteListener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_subject_and_grade = itemView.findViewById(R.id.tv_subject_and_grade);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_valid_time = itemView.findViewById(R.id.tv_valid_time);
            tv_goto_study = itemView.findViewById(R.id.tv_goto_study);
            ll_base = itemView.findViewById(R.id.ll_base);
            ll_out_sixty_white = itemView.findViewById(R.id.ll_out_sixty_white);

            this.itemClickListener = itemClickListener;
            // The button routes to the item-click listener, while the row layout routes to the
            // delete listener.
            tv_goto_study.setOnClickListener(this);

            this.onItemDeleteListener = onItemDeleteListener;
            ll_base.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_base:
                    // Unlike the button branch, this call has no null check. A row tap before
                    // setOnItemAllClickListener has been called throws NullPointerException.
                    onItemDeleteListener.OnItemDelete(ll_base, getLayoutPosition() - 3);
                    break;
                case R.id.tv_goto_study:
                    if (itemClickListener != null) {
                        // The reported index is the layout position minus three, so the row at
                        // position 3 is reported as 0.
                        itemClickListener.OnItemClick(tv_goto_study, getLayoutPosition() - 3);
                    }
                    break;
            }
        }
    }
}
