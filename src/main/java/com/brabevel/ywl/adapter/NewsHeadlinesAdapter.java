/*
 * Binds news rows with an image, a title and an add time. In search mode it colours every
 * occurrence of the search text in the title. The search text and the search switch are fixed at
 * construction, so the same highlight rule applies to every bound row. A tap on a row's base
 * layout goes to an optional item listener, with layout position minus 3 as the index.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 新闻头条列表
 */
public class NewsHeadlinesAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    /**
     * Highlighting needs isSearch to be true and this text to be non-empty. Both are set once, in
     * the constructor.
     */
    private String searchContent;
    private boolean isSearch;
    private RecyclerViewOnItemClickListener itemClickListener;

    public NewsHeadlinesAdapter(Context context, List<HashMap<String, Object>> dataList, String searchContent, boolean isSearch) {
        this.context = context;
        this.dataList = dataList;
        this.searchContent = searchContent;
        this.isSearch = isSearch;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_headlines, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = dataList.get(position);
        String title = map.get("title") + "";
        // The contains check comes first, so a title with no match keeps plain text and no span
        // string is built.
        if (isSearch && searchContent != null && searchContent.length() > 0 && title.contains(searchContent)) {
            SpannableString spannableString = new SpannableString(title);
            // Each search starts one character after the last match, so overlapping matches are
            // found as well. For example, "aa" in "aaa" gets spans 0–2 and 1–3. A new span object
            // is made for each match, because setting the same span object again would move it
            // rather than add a second range.
            for (int start = title.indexOf(searchContent); start != -1; start = title.indexOf(searchContent, start + 1)) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orangeone1)), start, start + searchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            myHolder.tv_title.setText(spannableString);
        } else {
            myHolder.tv_title.setText(title);
        }
        myHolder.tv_time.setText(map.get("add_time") + "");
        // A missing img key is passed on as the text null.
        GlideUtil.loadNetImageView(context, map.get("img") + "", myHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout ll_base;
        private final ImageView imageView;
        private final TextView tv_title;
        private final TextView tv_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_base = itemView.findViewById(R.id.ll_base);
            imageView = itemView.findViewById(R.id.imageView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_base.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The index is layout position minus 3, so the row at layout position 3 reports 0, and
            // a row at layout position 4 reports 1.
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(ll_base, getLayoutPosition() - 3);
            }
        }
    }
}
