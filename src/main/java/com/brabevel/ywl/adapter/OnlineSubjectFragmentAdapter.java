/*
 * Binds course entries to cards that show an image loaded through GlideUtil, lesson and learner
 * counts, the latest video text, a price block and a title. Each card is driven by one map read
 * under "img", "courseNums", "studyPeopleNums", "latest_video", "preferentialPrice", "price" and
 * "title". When the adapter is built for a search with a non-empty query, every occurrence of the
 * query in the title is coloured. onCreateViewHolder copies the listener into each holder, so
 * setonItemClickListener must come first. Taps on the card base then reach that listener.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

public class OnlineSubjectFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    private RecyclerViewOnItemClickListener itemClickListener;
    private boolean isSearch;
    private String searchContent;


    public OnlineSubjectFragmentAdapter(Context context, List<HashMap<String, Object>> dataList, boolean isSearch, String searchContent) {
        this.context = context;
        this.dataList = dataList;
        this.isSearch = isSearch;
        this.searchContent = searchContent;
    }


    public void setonItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent for layout params without attaching, because RecyclerView adds the
        // view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_subject, parent, false), itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> dataMap = dataList.get(position);
        // Loaded on every bind, so a recycled card's old image is replaced by this row's image.
        GlideUtil.loadNetImageView(context, dataMap.get("img") + "", myHolder.imageView);
        // The counts are wrapped in fixed labels; a missing count shows as "null" inside the
        // label.
        myHolder.tv_subject_nums.setText("共" + dataMap.get("courseNums") + "节课");
        myHolder.tv_study_nums.setText(dataMap.get("studyPeopleNums") + "人已学习");

        Object time = dataMap.get("latest_video");
        // A null latest_video clears the field instead of showing the "null" that concatenation
        // would produce.
        if (time == null) {
            myHolder.tv_newest_subject.setText("");
        } else {
            myHolder.tv_newest_subject.setText(time + "");
        }

        // preferentialPrice must parse as a number; a missing key becomes the text "null", and
        // parseFloat then throws NumberFormatException. A value above zero, for example 19.9,
        // shows the price block with "￥19.9". Zero or a negative value hides the block and puts
        // the free label in tv_preferential_price.
        if (Float.parseFloat(dataMap.get("preferentialPrice") + "") > 0) {
            myHolder.rl_price.setVisibility(View.VISIBLE);
            myHolder.tv_preferential_price.setText("￥" + dataMap.get("preferentialPrice"));
            // tv_price is only refreshed in this branch, so a hidden block keeps whatever text it
            // last held.
            myHolder.tv_price.setText(dataMap.get("price") + "");
        } else {
            myHolder.tv_preferential_price.setText("免费");
            myHolder.rl_price.setVisibility(View.GONE);
        }

        String name = dataMap.get("title") + "";
        // Highlighting needs search mode, a non-empty query and a title containing it. Otherwise
        // plain text replaces any spans left on a recycled holder.
        if (isSearch && searchContent != null && !searchContent.isEmpty() && name.contains(searchContent)) {
            // highlight every occurrence of the search text
            SpannableString spannableString = new SpannableString(name);
            String str_ = null;
            // str_ is set before the first update step runs, so indexOf never receives null.
            // Searching from start + 1 allows overlapping matches. For title "aaa" and query "aa",
            // spans cover 0-2 and then 1-3, and indexOf("aa", 2) returns -1.
            for (int start = name.indexOf(searchContent); start != -1; start = name.indexOf(str_, start + 1)) {
                str_ = searchContent;
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orangeone1)), start, start + searchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            myHolder.tv_title.setText(spannableString);
        } else {
            myHolder.tv_title.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView imageView;
        private final TextView tv_title;
        private final TextView tv_subject_nums;
        private final TextView tv_study_nums;
        private final TextView tv_newest_subject;
        private final TextView tv_preferential_price;
        private final TextView tv_price;
        private final LinearLayout ll_base;
        private final RelativeLayout rl_price;
        private RecyclerViewOnItemClickListener itemClickListener;

        public MyViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener listener) {
            super(itemView);
            ll_base = itemView.findViewById(R.id.ll_base);
            imageView = itemView.findViewById(R.id.imageView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subject_nums = itemView.findViewById(R.id.tv_subject_nums);
            tv_study_nums = itemView.findViewById(R.id.tv_study_nums);
            tv_newest_subject = itemView.findViewById(R.id.tv_newest_subject);
            tv_preferential_price = itemView.findViewById(R.id.tv_preferential_price);
            tv_price = itemView.findViewById(R.id.tv_price);
            rl_price = itemView.findViewById(R.id.rl_price);
            this.itemClickListener = listener;
            ll_base.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_base:
                    if (itemClickListener != null) {
                        // The index passed on is three less than getPosition(), so a holder at
                        // position 4 reports 1.
                        itemClickListener.OnItemClick(ll_base, getPosition() - 3);
                    }
                    break;
            }
        }
    }
}
