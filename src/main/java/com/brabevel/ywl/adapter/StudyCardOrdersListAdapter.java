/*
 * Renders study-card orders as cards whose background, status label, action button and colours
 * depend on the order's payStatus, and routes taps on three areas of each card to three separate
 * listeners. Each item map carries order fields plus a nested "card" map with the card's category,
 * title, promotion text and status. The adapter holds the listeners and passes them into each
 * holder at creation, so all three setters need to run before the list is first laid out. Holders
 * are recycled, so each payStatus branch and the checks after it set every view they touch
 * explicitly.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;

import java.util.HashMap;
import java.util.List;

public class StudyCardOrdersListAdapter extends RecyclerView.Adapter {

    private Context context;

    private RecyclerViewOnItemClickListener itemClickListener;

    /**
     * Called with the ll_out_sixty_white panel when that panel is tapped.
     */
    private ReplyIconClickListener onOutItemClickListener;

    /**
     * Called with the action button when it is tapped; this button reads pay now or buy again
     * depending on payStatus, and the listener is registered through setOnBuyClickListener.
     */
    private ReplyIconClickListener iconClickListener2;

    private List<HashMap<String, Object>> dataList;

    public StudyCardOrdersListAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnOutItemClickListener(ReplyIconClickListener onOutItemClickListener) {
        this.onOutItemClickListener = onOutItemClickListener;
    }

    public void setOnBuyClickListener(ReplyIconClickListener iconClickListener2) {
        this.iconClickListener2 = iconClickListener2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's XML layout params are not applied against the
        // RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_card_orders_list,
                null), itemClickListener, onOutItemClickListener, iconClickListener2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        HashMap itemMap = dataList.get(position);
        // Each item must carry a "card" map, because the card fields below are read from it
        // without a null check.
        HashMap cardMap = (HashMap) itemMap.get("card");
        viewHolder.tv_order_id.setText("订单编号:" + itemMap.get("orderId"));

        // payStatus is turned into a string first, so Integer 2 and the text "2" both select the
        // paid branch. A value outside 1 to 4 matches no case, and the holder then keeps the
        // background, label, button and validity text left from its previous item.
        switch ("" + itemMap.get("payStatus")) {
            case "1": //待支付
                viewHolder.ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_tobe_opened);
                viewHolder.tv_order_state.setText("待支付");
                viewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.normal_green1));
                viewHolder.tv_operation.setVisibility(View.VISIBLE);
                viewHolder.tv_operation.setText("立即支付");
                viewHolder.tv_operation.setTextColor(context.getResources().getColor(R.color.normal_green1));
                viewHolder.tv_operation.setBackground(context.getResources().getDrawable(R.drawable.bg_green_half_circle_line));
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.normal_green5));
                viewHolder.tv_valid_time.setText("有效期:" + itemMap.get("card_expire"));
                break;
            case "2": //已支付
                viewHolder.ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_already_opened_old);
                viewHolder.tv_order_state.setText("已支付");
                viewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.normal_green1));
                // Paid orders hide the action button, which is why every other branch sets it
                // VISIBLE again: a recycled holder may still carry GONE from a paid row.
                viewHolder.tv_operation.setVisibility(View.GONE);
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.light_blue21));
                // Paid and expired orders show a startTime to endTime range, while pending and
                // cancelled orders show only card_expire.
                viewHolder.tv_valid_time.setText("有效期:" + itemMap.get("startTime") +"至" + itemMap.get("endTime"));
                break;
            case "3": //已取消
                viewHolder.ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_already_cancelled);
                viewHolder.tv_order_state.setText("已取消");
                viewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.light_gray27));
                viewHolder.tv_operation.setVisibility(View.VISIBLE);
                viewHolder.tv_operation.setText("重新购买");
                viewHolder.tv_operation.setTextColor(context.getResources().getColor(R.color.dark_red2));
                viewHolder.tv_operation.setBackground(context.getResources().getDrawable(R.drawable.bg_red_half_circle_line));
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.orange_red));
                viewHolder.tv_valid_time.setText("有效期:" + itemMap.get("card_expire"));
                break;
            case "4": //已失效
                viewHolder.ll_study_card.setBackgroundResource(R.mipmap.bg_study_card_already_invalid_old);
                viewHolder.tv_order_state.setText("已失效");
                viewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.light_gray27));
                viewHolder.tv_operation.setVisibility(View.VISIBLE);
                viewHolder.tv_operation.setText("重新购买");
                viewHolder.tv_operation.setTextColor(context.getResources().getColor(R.color.dark_red2));
                viewHolder.tv_operation.setBackground(context.getResources().getDrawable(R.drawable.bg_red_half_circle_line));
                viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.normal_brown2));
                viewHolder.tv_valid_time.setText("有效期:" + itemMap.get("startTime") +"至" + itemMap.get("endTime"));
                break;
        }

        // These fields are set outside the switch, so they are refreshed on every bind whatever
        // the payStatus.
        viewHolder.tv_type.setText("" + cardMap.get("cateName"));
        viewHolder.tv_name.setText("" + cardMap.get("title"));
        viewHolder.tv_instroction.setText("" + cardMap.get("conduct_propaganda"));
        // The amount comes from the order map, not from the card map.
        viewHolder.tv_price.setText("¥" + itemMap.get("order_amount"));

        // The panel is shown only when the card's status is "0" and hidden otherwise. The
        // visibility checks only skip a set that would change nothing.
        if ("0".equals("" + cardMap.get("status"))) {
            if (viewHolder.ll_out_sixty_white.getVisibility() == View.GONE) {
                viewHolder.ll_out_sixty_white.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewHolder.ll_out_sixty_white.getVisibility() == View.VISIBLE) {
                viewHolder.ll_out_sixty_white.setVisibility(View.GONE);
            }
        }

        // The divider is hidden under the last row only, so with three items, positions 0 and 1
        // show it and position 2 does not.
        if (position == dataList.size() - 1) {
            viewHolder.gray_line.setVisibility(View.GONE);
        } else {
            viewHolder.gray_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final LinearLayout ll_study_card;

        private final TextView tv_order_id;

        private final TextView tv_order_state;

        private final TextView tv_operation;

        private final TextView tv_name;

        private final TextView tv_type;

        private final TextView tv_instroction;

        private final TextView tv_price;

        private final TextView tv_valid_time;

        private final LinearLayout ll_out_sixty_white;

        private final LinearLayout ll_base;

        private final View gray_line;

        private RecyclerViewOnItemClickListener itemClickListener;

        private ReplyIconClickListener onOutItemClickListener;

        private ReplyIconClickListener iconClickListener2;

        public MyViewHolder(View inflate, RecyclerViewOnItemClickListener itemClickListener,
                            ReplyIconClickListener onOutItemClickListener,
                            ReplyIconClickListener iconClickListener2) {
            // Caches the child views and keeps the listeners passed in at creation. Taps on
            // ll_base, ll_out_sixty_white and tv_operation all route into the single onClick
            // below.
            super(inflate);
            this.ll_study_card = inflate.findViewById(R.id.ll_study_card);
            this.tv_order_id = inflate.findViewById(R.id.tv_order_id);
            this.tv_order_state = inflate.findViewById(R.id.tv_order_state);
            this.tv_operation = inflate.findViewById(R.id.tv_operation);
            this.tv_name = inflate.findViewById(R.id.tv_name);
            this.tv_type = inflate.findViewById(R.id.tv_type);
            this.tv_instroction = inflate.findViewById(R.id.tv_instroction);
            this.tv_price = inflate.findViewById(R.id.tv_price);
            this.tv_valid_time = inflate.findViewById(R.id.tv_valid_time);
            this.ll_out_sixty_white = inflate.findViewById(R.id.ll_out_sixty_white);
            this.ll_base = inflate.findViewById(R.id.ll_base);
            this.gray_line = inflate.findViewById(R.id.gray_line);

            this.itemClickListener = itemClickListener;
            this.ll_base.setOnClickListener(this);
            this.onOutItemClickListener = onOutItemClickListener;
            this.ll_out_sixty_white.setOnClickListener(this);
            this.iconClickListener2 = iconClickListener2;
            this.tv_operation.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id. Each listener is optional, so an unset one makes its tap do
            // nothing. Every reported index is the holder's position minus three, so the row at
            // position 5 reports 2.
            switch (v.getId()) {
                case R.id.ll_base:
                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(ll_base, getPosition() - 3);
                    }
                    break;
                case R.id.ll_out_sixty_white:
                    if (onOutItemClickListener != null) {
                        onOutItemClickListener.OnReplyIconClick(ll_out_sixty_white, getPosition() - 3);
                    }
                    break;
                case R.id.tv_operation:
                    if (iconClickListener2 != null) {
                        iconClickListener2.OnReplyIconClick(tv_operation, getPosition() - 3);
                    }
                    break;
            }
        }
    }
}
