/*
 * Shows a list of study-card records, each a map keyed by strings, as rows of a RecyclerView. The
 * card type and orderId decide the background, the price or status icon and the validity text. A
 * status of "0" shows the ll_out_sixty_white overlay. The two listeners set on the adapter are
 * handed to each holder when it is created. The holder then sends clicks on the card body and on
 * the overlay to those listeners, with a shifted position.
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

import java.util.HashMap;
import java.util.List;

public class StudyCardAdapter extends RecyclerView.Adapter {
    private RecyclerViewOnItemClickListener itemClickListener;
    private ReplyIconClickListener onOutItemClickListener;
    /**
     * Rows are read straight from this list on every bind, and a null list gives zero items.
     */
    private List<HashMap<String, Object>> dataList;
    private Context context;

    public StudyCardAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    //item的点击事件监听
    public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        // Only stored here; each holder copies the value when it is created, so a listener set
        // after rows exist does not reach those holders.
        this.itemClickListener = itemClickListener;
    }

    //ll_out_sixty_white的点击事件
    public void setOnOutItemClickListener(ReplyIconClickListener onOutItemClickListener) {
        this.onOutItemClickListener = onOutItemClickListener;
    }

    /**
     * 创建View
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the listeners current at this moment are passed into the new
        // holder.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_card, null),
                itemClickListener, onOutItemClickListener);
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = dataList.get(position);
        // Joining with "" turns a missing key into the text "null" instead of throwing.
        myViewHolder.tv_name.setText("" + map.get("title"));
        myViewHolder.tv_instroction.setText("" + map.get("conduct_propaganda"));
        myViewHolder.tv_course_counts.setText(map.get("course_count") + "个课程");
        //type 1:已开通  2:已过期  3:未开通(有orderId时为未支付)
        String type = "" + map.get("type");
        switch (type) {
            case "1":
                myViewHolder.tv_valid_time.setText("有效期:  " + map.get("startTime") + "至" + map.get("endTime"));
                myViewHolder.ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_already_opened);
                myViewHolder.ll_open_study_card.setVisibility(View.GONE);
                myViewHolder.ll_open_study_card_type.setVisibility(View.VISIBLE);
                myViewHolder.iv_pay_type.setImageResource(R.mipmap.icon_study_card_already_opened);
                break;
            case "2":
                myViewHolder.tv_valid_time.setText("有效期:  " + map.get("startTime") + "至" + map.get("endTime"));
                myViewHolder.ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_already_invalid);
                myViewHolder.ll_open_study_card.setVisibility(View.GONE);
                myViewHolder.ll_open_study_card_type.setVisibility(View.VISIBLE);
                myViewHolder.iv_pay_type.setImageResource(R.mipmap.icon_study_card_already_invalid);
                break;
            case "3":
                myViewHolder.tv_valid_time.setText("有效期:  " + map.get("expire"));
                // Null becomes "", so an absent or empty orderId takes the first branch (price and
                // open button shown); any other value shows the not-paid icon instead.
                String orderId = map.get("orderId") == null ? "" : "" + map.get("orderId");
                if (orderId == null || orderId.length() <= 0) {
                    myViewHolder.ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_not_opened);
                    myViewHolder.ll_open_study_card.setVisibility(View.VISIBLE);
                    myViewHolder.ll_open_study_card_type.setVisibility(View.GONE);
                    myViewHolder.tv_price.setText("¥" + map.get("preferential_price"));
                } else {
                    myViewHolder.ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_not_buy);
                    myViewHolder.ll_open_study_card.setVisibility(View.GONE);
                    myViewHolder.ll_open_study_card_type.setVisibility(View.VISIBLE);
                    myViewHolder.iv_pay_type.setImageResource(R.mipmap.icon_study_card_not_pay);
                }
                break;
            default:
                break;
        }
        //status为0时显示ll_out_sixty_white
        if ("0".equals("" + map.get("status"))) {
            if (myViewHolder.ll_out_sixty_white.getVisibility() == View.GONE) {
                myViewHolder.ll_out_sixty_white.setVisibility(View.VISIBLE);
            }
        } else {
            if (myViewHolder.ll_out_sixty_white.getVisibility() == View.VISIBLE) {
                myViewHolder.ll_out_sixty_white.setVisibility(View.GONE);
            }
        }

    }

    /**
     * item 总数
     */
    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so a null list binds no rows.
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Looks up each row view once and acts as the click handler for both the card body and the
     * overlay.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerViewOnItemClickListener itemClickListener;
        private ReplyIconClickListener onOutItemClickListener;
        private final LinearLayout ll_study_card;
        private final LinearLayout ll_open_study_card;
        private final TextView tv_name;
        private final TextView tv_instroction;
        private final TextView tv_valid_time;
        private final TextView tv_price;
        private final LinearLayout ll_out_sixty_white;
        private final LinearLayout ll_open_study_card_type;
        private final ImageView iv_pay_type;
        private final TextView tv_course_counts;


        public MyViewHolder(View itemView, RecyclerViewOnItemClickListener itemClickListener, ReplyIconClickListener onOutItemClickListener) {
            super(itemView);
            ll_study_card = itemView.findViewById(R.id.ll_study_card);
            ll_open_study_card = itemView.findViewById(R.id.ll_open_study_card);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_instroction = itemView.findViewById(R.id.tv_instroction);
            tv_valid_time = itemView.findViewById(R.id.tv_valid_time);
            tv_price = itemView.findViewById(R.id.tv_price);
            ll_out_sixty_white = itemView.findViewById(R.id.ll_out_sixty_white);
            ll_open_study_card_type = itemView.findViewById(R.id.ll_open_study_card_type);
            iv_pay_type = itemView.findViewById(R.id.iv_pay_type);
            tv_course_counts = itemView.findViewById(R.id.tv_course_counts);

            //item监听
            this.itemClickListener = itemClickListener;
            ll_study_card.setOnClickListener(this);
            //ll_out_sixty_white监听
            this.onOutItemClickListener = onOutItemClickListener;
            ll_out_sixty_white.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Routes the click by view id, so only the two views registered in the constructor
            // reach a listener.
            switch (view.getId()) {
                //ll_out_sixty_white的点击事件
                case R.id.ll_out_sixty_white:
                    if (onOutItemClickListener != null)
                        onOutItemClickListener.OnReplyIconClick(ll_out_sixty_white, getPosition() - 3);
                    break;
                //item监听
                case R.id.ll_study_card:
                    if (itemClickListener != null)
                        itemClickListener.OnItemClick(ll_study_card, getPosition() - 3);
                    break;
            }
        }
    }


}
