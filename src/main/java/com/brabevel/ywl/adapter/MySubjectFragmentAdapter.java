/*
 * Lists the user's courses from maps of values, showing a cover image, subject and grade, title
 * and step-of-total progress, and styles each row as in progress, taken down or finished. A course
 * counts as in progress while its end time, given in seconds and turned into milliseconds, is
 * later than the device clock; otherwise the row is grayed and its study button hidden. Within an
 * in-progress course, status "0" grays the row and relabels the button, while any other status
 * restores the default colours captured when the holder was built. The listener set through
 * setOnGotoStudyClickListener is passed to holders at creation and fires only for the study
 * button.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

/**
 * @describe 我的课程 进行中  已结课
 */
public class MySubjectFragmentAdapter extends RecyclerView.Adapter {
    private Context context ;
    /**
     * Kept by reference; a null list gives zero rows.
     */
    private List<HashMap<String, Object>> dataList;
    private RecyclerViewOnItemClickListener onItemClickListener;

    public MySubjectFragmentAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    //点击去学习
    public void setOnGotoStudyClickListener(RecyclerViewOnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the item layout's own size
        // parameters apply; the listener is captured here, so it must be set before rows are
        // created.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_subject_fragment,parent,false),onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        HashMap<String,Object> map = dataList.get(position);
        GlideUtil.loadNetImageView(context,""+map.get("img"),viewHolder.imageView);
        // String concatenation renders a missing subject or grade as "null", e.g. subject
        // "English" with no grade shows "English · null".
        viewHolder.tv_subject_and_grade.setText(map.get("subject")+" · "+map.get("grade"));
        viewHolder.tv_title.setText(""+map.get("title"));
        viewHolder.tv_play_nums.setText(map.get("step")+"/"+map.get("courseNums"));
        // Appending "000" multiplies a seconds value by 1000 without arithmetic, e.g. "12" becomes
        // 12000 ms; a missing or non-numeric value makes parseLong throw NumberFormatException and
        // the bind fails.
        long courseEndTime = Long.parseLong(map.get("course_end_time")+"000");//结课时间

        String status = ""+map.get("status");//0下架，1正常

        // Compared with the device clock at bind time, so a row changes state only when it is
        // rebound.
        if (courseEndTime>System.currentTimeMillis()){//进行中
            viewHolder.tv_goto_study.setVisibility(View.VISIBLE);
            // Only exactly "0" selects the taken-down style; a missing status becomes "null" and
            // falls into the normal branch.
            if ("0".equals(status)){//课程已经下架
                viewHolder.progressBar_gray.setVisibility(View.VISIBLE);
                viewHolder.progressBar_blue.setVisibility(View.GONE);
                // Max is set before progress so the step is clamped against this course's total
                // rather than the last row's, e.g. step 3 of 10 courses fills 30%.
                viewHolder.progressBar_gray.setMax(Integer.parseInt(""+map.get("courseNums")));
                viewHolder.progressBar_gray.setProgress(Integer.parseInt(""+map.get("step")));
                viewHolder.tv_subject_and_grade.setTextColor(context.getResources().getColor(R.color.normal_gray9));
                viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.normal_gray9));
                viewHolder.tv_play_nums.setTextColor(context.getResources().getColor(R.color.normal_gray9));

                viewHolder.tv_goto_study.setTextColor(context.getResources().getColor(R.color.normal_gray11));
                // The label, colour and background are all replaced here, and the normal branch
                // sets all three back, so a recycled holder never mixes the two styles.
                viewHolder.tv_goto_study.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_half_circle_normal_line2));
                viewHolder.tv_goto_study.setText("已下架");

            }else{
                viewHolder.progressBar_gray.setVisibility(View.GONE);
                viewHolder.progressBar_blue.setVisibility(View.VISIBLE);
                viewHolder.progressBar_blue.setMax(Integer.parseInt(""+map.get("courseNums")));
                viewHolder.progressBar_blue.setProgress(Integer.parseInt(""+map.get("step")));
                viewHolder.tv_goto_study.setText("去学习");
                viewHolder.tv_goto_study.setTextColor(context.getResources().getColor(R.color.orangeone));
                viewHolder.tv_goto_study.setBackground(context.getResources().getDrawable(R.drawable.selector_goto_study_blue));
                // Restores the colours read from the inflated layout, undoing any gray a recycled
                // holder kept from a taken-down or finished row.
                viewHolder.tv_subject_and_grade.setTextColor(viewHolder.defaultSubjectColors);
                viewHolder.tv_title.setTextColor(viewHolder.defaultTitleColors);
                viewHolder.tv_play_nums.setTextColor(viewHolder.defaultPlayNumsColors);
            }

        }else{//已结课
            // Finished courses reuse the gray bar and gray text but leave the button's label and
            // background untouched, since the button is hidden below.
            viewHolder.progressBar_gray.setVisibility(View.VISIBLE);
            viewHolder.progressBar_blue.setVisibility(View.GONE);
            viewHolder.progressBar_gray.setMax(Integer.parseInt(""+map.get("courseNums")));
            viewHolder.progressBar_gray.setProgress(Integer.parseInt(""+map.get("step")));
            viewHolder.tv_subject_and_grade.setTextColor(context.getResources().getColor(R.color.normal_gray9));
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.normal_gray9));
            viewHolder.tv_play_nums.setTextColor(context.getResources().getColor(R.color.normal_gray9));

            viewHolder.tv_goto_study.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_goto_study;
        private final ImageView imageView;
        private final TextView tv_subject_and_grade;
        private final TextView tv_title;
        private final TextView tv_play_nums;
        private final ProgressBar progressBar_blue;
        private final ProgressBar progressBar_gray;
        /**
         * Read in the constructor before any bind recolours the views, so they hold the layout's
         * original colour lists.
         */
        private final ColorStateList defaultSubjectColors;
        private final ColorStateList defaultTitleColors;
        private final ColorStateList defaultPlayNumsColors;
        private RecyclerViewOnItemClickListener onItemClickListener;

        public MyViewHolder(@NonNull View view , RecyclerViewOnItemClickListener onItemClickListener) {
            super(view);
            tv_goto_study = view.findViewById(R.id.tv_goto_study);
            imageView = view.findViewById(R.id.imageView);
            tv_subject_and_grade = view.findViewById(R.id.tv_subject_and_grade);
            tv_title = view.findViewById(R.id.tv_title);
            tv_play_nums = view.findViewById(R.id.tv_play_nums);
            progressBar_blue = view.findViewById(R.id.progressBar_blue);
            progressBar_gray = view.findViewById(R.id.progressBar_gray);
            defaultSubjectColors = tv_subject_and_grade.getTextColors();
            defaultTitleColors = tv_title.getTextColors();
            defaultPlayNumsColors = tv_play_nums.getTextColors();

            this.onItemClickListener = onItemClickListener;
            // Only the study button is wired, so taps elsewhere on the row never reach the
            // listener.
            tv_goto_study.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_goto_study:
                    if (null != onItemClickListener) {
                        // Reports the position minus 3, e.g. a holder at position 4 reports 1.
                        onItemClickListener.OnItemClick(tv_goto_study, getPosition()-3);
                    }
                    break;
            }

        }
    }
}
