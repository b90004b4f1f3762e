/*
 * Shows a RecyclerView list of rows built from each map's "title" value, and colours every match
 * of the search text when the adapter is built for a search. The constructor fixes the data list
 * and the search settings. onCreateViewHolder hands the listener current at that moment to each
 * new holder, which keeps its own copy, so setOnItemClickListener must be called before rows are
 * created. A tap on a row's base layout reaches that listener, and only the first row shows the
 * gray frame.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;

import java.util.HashMap;
import java.util.List;

public class OnlineHearingAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    private RecyclerViewOnItemClickListener itemClickListener;
    private boolean isSearch;
    private String searchContent;

    public OnlineHearingAdapter(Context context, List<HashMap<String, Object>> dataList, boolean isSearch, String searchContent) {
        this.context = context;
        this.dataList = dataList;
        this.isSearch = isSearch;
        this.searchContent = searchContent;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent for layout params but does not attach, because RecyclerView adds the
        // view itself. A listener set later never reaches holders already made.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_hearing, parent, false), itemClickListener);
        return holder;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Concatenating with an empty string turns a missing title into the text "null" instead of
        // throwing.
        String name = dataList.get(position).get("title") + "";
        // Highlighting needs search mode, a non-empty query and a title containing it. Otherwise
        // plain text is set, which also replaces any spans left on a recycled holder.
        if (isSearch && searchContent != null && !searchContent.isEmpty() && name.contains(searchContent)) {
            // highlight every occurrence of the search text
            SpannableString spannableString = new SpannableString(name);
            String str_ = null;
            // str_ is null only until the body runs once, so the update step never searches for
            // null. Each search restarts one character past the last match, so matches may
            // overlap. For title "abab" and query "ab", spans cover 0-2 and then 2-4, and
            // indexOf("ab", 3) returns -1, which ends the loop.
            for (int start = name.indexOf(searchContent); start != -1; start = name.indexOf(str_, start + 1)) {
                str_ = searchContent;
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orangeone1)), start, start + searchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            myHolder.tv_name.setText(spannableString);
        } else {
            myHolder.tv_name.setText(name);
        }
        // Both branches set visibility because holders are recycled. Without that, a frame shown
        // at row 0 would stay visible when the same holder binds another row.
        if (position == 0) {
            myHolder.fl_gray.setVisibility(View.VISIBLE);
        } else {
            myHolder.fl_gray.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv_name;
        private RecyclerViewOnItemClickListener itemClickListener;
        private final LinearLayout ll_base;
        private final FrameLayout fl_gray;

        public MyViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener listener) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_base = itemView.findViewById(R.id.ll_base);
            fl_gray = itemView.findViewById(R.id.fl_gray);

            this.itemClickListener = listener;
            ll_base.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_base:
                    if (itemClickListener != null) {
                        // The index passed on is three less than getPosition(), so a holder at
                        // position 5 reports 2.
                        itemClickListener.OnItemClick(ll_base, getPosition() - 3);
                    }
                    break;
            }
        }
    }
}
