/*
 * Fills each row of a list of course records with the record's network image, title, a five-star
 * score, a learner count, a price or free label, and an overlay that is shown when the record's
 * status is "0". Each record is a map read by fixed keys, and any key that is missing turns into
 * the text "null" through string concatenation. The two click listeners are copied into each
 * holder when it is created, so both setters must run before the RecyclerView builds its first
 * holders. Taps on the row and on the overlay go to separate listeners, and both report the
 * position minus three.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.GlideUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The adapter is untyped, so the holder it receives is cast back to MyViewHolder in
 * onBindViewHolder.
 */
public class MyCollectionAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is kept by reference, so changes the caller makes to it show up only after the
     * caller notifies the adapter.
     */
    private List<HashMap<String, Object>> dataList;
    /**
     * Only holders created after this field is set receive it, because the value is handed to each
     * holder at creation and not read again.
     */
    private RecyclerViewOnItemClickListener itemClickListener;
    private ReplyIconClickListener onOutItemClickListener;
    public MyCollectionAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Holders that already exist keep the listener they were built with, so a call made after the
     * first layout reaches only rows inflated later.
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnOutItemClickListener(ReplyIconClickListener onOutItemClickListener) {
        this.onOutItemClickListener = onOutItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the item's own layout_ attributes are not
        // resolved against the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection, null, false),
                itemClickListener, onOutItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder p, int position) {
        MyViewHolder holder = (MyViewHolder) p;
        HashMap<String, Object> map = dataList.get(position);
        // A record without "img" passes the literal text "null" to the image loader.
        GlideUtil.loadNetImageView(context, "" + map.get("img"), holder.imageView);
        holder.tv_title.setText("" + map.get("title"));
        // The score is matched as exact text in half-star steps: 1, 1.5, 2, 2.5, 3, 3.5, 4, 4.5 and 5.
        // Text such as "3.0" or "null" matches no case, so the five star views keep
        // whatever images they last showed.
        switch ("" + map.get("score")) {
            case "1":
                // Every case sets all five stars, so a recycled holder cannot keep a star from its
                // previous row. For example, "3.5" gives three solid stars, a half star in the
                // fourth place and an outline in the fifth.
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_one);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_two);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_three);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_four);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_five);
                break;
            case "1.5":
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_one);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_half_solid_star,holder.iv_star_two);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_three);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_four);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_five);
                break;
            case "2":
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_one);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_two);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_three);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_four);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_five);
                break;
            case "2.5":
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_one);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_two);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_half_solid_star,holder.iv_star_three);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_four);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_five);
                break;
            case "3":
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_one);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_two);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_three);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_four);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_five);
                break;
            case "3.5":
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_one);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_two);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_three);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_half_solid_star,holder.iv_star_four);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_five);
                break;
            case "4":
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_one);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_two);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_three);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_four);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_stroke_star,holder.iv_star_five);
                break;
            case "4.5":
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_one);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_two);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_three);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_four);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_half_solid_star,holder.iv_star_five);
                break;
            case "5":
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_one);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_two);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_three);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_four);
                GlideUtil.loadLocalImageView(context,R.mipmap.icon_orange_solid_star,holder.iv_star_five);
                break;
        }
        // The count is concatenated as it stands, so a count of 12 reads "12已学习", and a missing
        // count reads "null已学习".
        holder.tv_learned_count.setText(map.get("studyPeopleNums") + "已学习");
        // The price must be numeric text. A missing key becomes "null", and Float.parseFloat then
        // throws NumberFormatException, which aborts the bind.
        float price = Float.parseFloat("" + map.get("preferentialPrice"));
        // Any text that parses to zero, such as "0", "0.00" or "-0", shows the free label.
        if (price == 0) {
            holder.tv_price.setText("免费");
        } else {
            // The float is printed with Java's float formatting, so "12" shows as "¥12.0" and
            // "12.5" shows as "¥12.5".
            holder.tv_price.setText("¥" + price);
        }
        // Only the exact text "0" shows the overlay, and every other status hides it. Because the
        // checks look only for GONE and VISIBLE, an overlay that is INVISIBLE is left as it is in
        // both branches.
        if ("0".equals("" + map.get("status"))) {
            if (holder.ll_out_sixty_white.getVisibility() == View.GONE) {
                holder.ll_out_sixty_white.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.ll_out_sixty_white.getVisibility() == View.VISIBLE) {
                holder.ll_out_sixty_white.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never reached with it.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The holder looks up its views once and serves as the single click handler for both clickable
     * layouts, telling them apart by view id.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private final TextView tv_title;
        private final ImageView iv_star_one;
        private final ImageView iv_star_two;
        private final ImageView iv_star_three;
        private final ImageView iv_star_four;
        private final ImageView iv_star_five;
        private final TextView tv_learned_count;
        private final TextView tv_price;
        private final LinearLayout ll_base;
        private final LinearLayout ll_out_sixty_white;
        private RecyclerViewOnItemClickListener itemClickListener;
        private ReplyIconClickListener onOutItemClickListener;
        public MyViewHolder(View itemView, RecyclerViewOnItemClickListener itemClickListener, ReplyIconClickListener onOutItemClickListener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_star_one = itemView.findViewById(R.id.iv_star_one);
            iv_star_two = itemView.findViewById(R.id.iv_star_two);
            iv_star_three = itemView.findViewById(R.id.iv_star_three);
            iv_star_four = itemView.findViewById(R.id.iv_star_four);
            iv_star_five = itemView.findViewById(R.id.iv_star_five);
            tv_learned_count = itemView.findViewById(R.id.tv_learned_count);
            tv_price = itemView.findViewById(R.id.tv_price);
            ll_base = itemView.findViewById(R.id.ll_base);
            ll_out_sixty_white = itemView.findViewById(R.id.ll_out_sixty_white);

            this.itemClickListener = itemClickListener;
            // A tap anywhere on the base layout goes to the item listener. A tap on the overlay
            // goes to the other listener instead.
            ll_base.setOnClickListener(this);

            this.onOutItemClickListener = onOutItemClickListener;
            ll_out_sixty_white.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_base:
                    if (itemClickListener != null) {
                        // getPosition() returns the layout position, and three is subtracted from
                        // it. A row at layout position 5 is reported as 2, and rows at positions 0
                        // to 2 give negative indexes.
                        itemClickListener.OnItemClick(ll_base,getPosition()-3);
                    }
                    break;
                case R.id.ll_out_sixty_white:
                    if (onOutItemClickListener != null) {
                        // The overlay click uses the same minus-three shift as the row click, so
                        // both listeners receive the same index for the same row.
                        onOutItemClickListener.OnReplyIconClick(ll_out_sixty_white,getPosition()-3);
                    }
                    break;
            }
        }
    }
}
