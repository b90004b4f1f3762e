/*
 * Shows at most the first three entries of a list of course maps as clickable cards in a
 * RecyclerView, each with cover image, title, lesson count, learner count, newest lesson and
 * price. onCreateViewHolder inflates a card and hands the current click listener to the holder,
 * and onBindViewHolder fills the card from one map by its string keys. The listener must therefore
 * be set before holders are created. A click on a card's base layout reaches the listener with an
 * adjusted position.
 */
package com.brabevel.ywl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

/**
 * Suppresses lint warnings about passing concatenated strings to setText, which onBindViewHolder
 * does throughout.
 */
@SuppressLint("SetTextI18n")
public class OnlineSubjectFragmentAdapter2 extends RecyclerView.Adapter{

    private Context context;
    private List<HashMap<String, Object>> dataList;
    /**
     * Read only when a holder is created, so holders built before setonItemClickListener is called
     * keep a null listener and ignore clicks.
     */
    private RecyclerViewOnItemClickListener itemClickListener;

    public OnlineSubjectFragmentAdapter2(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setonItemClickListener(RecyclerViewOnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is copied into the holder here, not looked up at click time.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_subject2,parent,false),itemClickListener);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final LinearLayout ll_base;

        private final ImageView imageView;

        private final TextView tv_title;

        private final TextView tv_subject_nums;

        private final TextView tv_study_nums;

        private final TextView tv_newest_subject;

        private final TextView tv_preferential_price;

        private final TextView tv_price;

        private final RelativeLayout rl_price;

        private RecyclerViewOnItemClickListener itemClickListener;
        public MyViewHolder(@NonNull View view,RecyclerViewOnItemClickListener itemClickListener) {
            super(view);
            ll_base = view.findViewById(R.id.ll_base);

            imageView = view.findViewById(R.id.imageView);
            tv_title = view.findViewById(R.id.tv_title);
            tv_subject_nums = view.findViewById(R.id.tv_subject_nums);
            tv_study_nums = view.findViewById(R.id.tv_study_nums);
            tv_newest_subject = view.findViewById(R.id.tv_newest_subject);
            tv_preferential_price = view.findViewById(R.id.tv_preferential_price);
            tv_price = view.findViewById(R.id.tv_price);
            rl_price = view.findViewById(R.id.rl_price);

            this.itemClickListener = itemClickListener;
            // Only the base layout is clickable; the other views in the card have no handler.
            ll_base.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ll_base:
                    if (itemClickListener!=null){
                        // The position reported is the holder's position minus 3, so a card at
                        // position 5 reports 2 and the first card reports -3.
                        itemClickListener.OnItemClick(ll_base, getPosition()-3);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;

        // Position is always below three here because getItemCount caps the count, so only the
        // first three maps are read.
        HashMap<String, Object> stringObjectHashMap = dataList.get(position);

        GlideUtil.loadNetImageView(context, stringObjectHashMap.get("img")+"", myViewHolder.imageView);
        myViewHolder.tv_title.setText(stringObjectHashMap.get("title")+"");
        // A missing courseNums key concatenates as the text null, for example 共null节课.
        myViewHolder.tv_subject_nums.setText("共"+stringObjectHashMap.get("courseNums")+"节课");
        myViewHolder.tv_study_nums.setText(stringObjectHashMap.get("studyPeopleNums")+"人已学习");

        Object latest_video = stringObjectHashMap.get("latest_video");
        // Setting an empty string on null, rather than skipping the call, clears text left by a
        // recycled card.
        if (latest_video==null){
            myViewHolder.tv_newest_subject.setText("");
        }else {
            myViewHolder.tv_newest_subject.setText(latest_video+"");
        }

        // The key must hold a number in text form; an absent key yields the string null and
        // parseFloat throws NumberFormatException.
        String preferentialPrice = stringObjectHashMap.get("preferentialPrice")+"";
        if (Float.parseFloat(preferentialPrice)>0){
            myViewHolder.rl_price.setVisibility(View.VISIBLE);
            // Any value above zero, for example 9.9, shows ￥9.9 with the original price in the
            // price row.
            myViewHolder.tv_preferential_price.setText("￥"+stringObjectHashMap.get("preferentialPrice"));
            myViewHolder.tv_price.setText(stringObjectHashMap.get("price")+"");
        }else {
            // Zero or negative prices are labelled 免费 and the original price row is hidden.
            myViewHolder.tv_preferential_price.setText("免费");
            myViewHolder.rl_price.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A null list shows nothing; five entries give 3 and two give 2.
        if (dataList==null){
            size = 0;
        }else if (dataList.size()<=3){
            size = dataList.size();
        }else {
            size = 3;
        }
        return size;
    }
}
