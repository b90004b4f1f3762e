/*
 * Shows a list of lesson records as swipeable rows, each with date, cover image, title and a
 * grade/subject tag, and a hidden swipe panel used for deletion. Both listeners are copied into
 * each holder when it is created, so they must be set before the RecyclerView starts making
 * holders. A tap on the row body goes to the click listener and a tap on the swipe panel goes to
 * the delete listener, each with an adjusted position. Every entry of the list is shown.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.RecyclerViewOnItemDeleteListener;
import com.brabevel.ywl.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

public class OnlineWeikeFragmentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HashMap<String, Object>> dataList;

    private RecyclerViewOnItemClickListener itemClickListener;
    /**
     * Called with the swipe panel view and the row's adjusted position when that panel is tapped.
     */
    private RecyclerViewOnItemDeleteListener itemDeleteListener;

    public OnlineWeikeFragmentAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemDeleteListener(RecyclerViewOnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders keep whatever listeners are set at this moment; later setter calls do not reach
        // them.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_weike_fragment,parent,false),itemClickListener,itemDeleteListener);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout bottom_wrapper;

        private final LinearLayout ll_base;

        private final LinearLayout ll_time;

        private final FrameLayout fl_line;

        private final TextView tv_time;

        private final ImageView imageView;

        private final TextView tv_title;

        private final TextView tv_tag;

        private final SwipeMenuLayout swipeMenuLayout;

        private RecyclerViewOnItemClickListener itemClickListener;
        private RecyclerViewOnItemDeleteListener itemDeleteListener;
        public MyViewHolder(View view,RecyclerViewOnItemClickListener itemClickListener,RecyclerViewOnItemDeleteListener itemDeleteListener) {
            super(view);
            bottom_wrapper = view.findViewById(R.id.bottom_wrapper);
            ll_base = view.findViewById(R.id.ll_base);
            ll_time = view.findViewById(R.id.ll_time);
            fl_line = view.findViewById(R.id.fl_line);
            tv_time = view.findViewById(R.id.tv_time);
            imageView = view.findViewById(R.id.imageView);
            tv_title = view.findViewById(R.id.tv_title);
            tv_tag = view.findViewById(R.id.tv_tag);
            swipeMenuLayout = view.findViewById(R.id.swipeRevealLayout);

            this.itemClickListener = itemClickListener;
            // Two views share one handler, which tells them apart by view id.
            ll_base.setOnClickListener(this);

            this.itemDeleteListener = itemDeleteListener;
            bottom_wrapper.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ll_base:
                    if (itemClickListener!=null){
                        // Reports the holder position minus 3, so the row at position 4 reports 1.
                        itemClickListener.OnItemClick(ll_base, getPosition()-3);
                    }
                    break;
                case R.id.bottom_wrapper:
                    if (itemDeleteListener!=null){
                        // Uses the same minus 3 offset as the click case, so both listeners see
                        // matching positions for one row.
                        int position = getPosition()-3;
                        itemDeleteListener.OnItemDelete(bottom_wrapper, position);
                    }

                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        HashMap<String, Object> stringObjectHashMap = dataList.get(position);

        // Each key is read with string concatenation, so a missing key shows the text null rather
        // than throwing.
        myViewHolder.tv_time.setText(stringObjectHashMap.get("date")+"");

        GlideUtil.loadNetImageView(context, stringObjectHashMap.get("img")+"", myViewHolder.imageView);

        myViewHolder.tv_title.setText(stringObjectHashMap.get("title")+"");
        // Grade and subject are joined with a spaced dot, for example grade 3 and subject Math
        // give 3 · Math.
        myViewHolder.tv_tag.setText(stringObjectHashMap.get("grade")+" · "+stringObjectHashMap.get("subject"));

        // Applied on every bind so recycled rows carry the same swipe menu setting.
        myViewHolder.swipeMenuLayout.setIos(false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (dataList==null){
            return 0;
        }else {
            return dataList.size();
        }
    }
}
