/*
 * Shows discount coupons with their price, title, minimum-spend condition and validity range. Each
 * coupon gets a normal or an expiring-soon background, chosen from how long remains before its
 * endTime. The check runs on every bind against the current clock, so a later rebind can switch a
 * coupon to expiring-soon.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class YouhuiCouponAdapter extends RecyclerView.Adapter{

    private Context context;

    private List<HashMap<String, Object>> dataList;

    public YouhuiCouponAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the item layout's own params are
        // applied.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youhui_coupon,
                parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        HashMap itemMap = dataList.get(position);
        // Both times become strings. A missing key gives "null", which then fails to parse below.
        String startTime = "" + itemMap.get("startTime"), endTime = "" + itemMap.get("endTime");
        viewHolder.tv_price.setText("" + itemMap.get("price"));
        viewHolder.tv_name.setText("" + itemMap.get("title"));
        viewHolder.tv_condition_price.setText("满" + itemMap.get("condition") + "可用");
        viewHolder.tv_time.setText(startTime + "至" + endTime);

        // endTime must match this pattern, a date followed by a 24-hour time with minutes, or
        // parse throws ParseException.
        SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(df.parse(endTime));
            long endMillis = calendar.getTimeInMillis();
            long millis = endMillis - System.currentTimeMillis();
            // The threshold is two days in milliseconds: 24*60*60*1000*2 = 172,800,000, which
            // still fits in an int. A coupon ending in 3 days gets the normal background. One
            // ending in 1 day, or already past so that millis is negative, gets the expiring-soon
            // one.
            if (millis > (24 * 60 * 60 * 1000 * 2)) { //正常
                viewHolder.ll_youhui.setBackgroundResource(R.mipmap.bg_youhui_coupon_normal);
            } else { //即将过期
                viewHolder.ll_youhui.setBackgroundResource(R.mipmap.bg_youhui_coupon_expire_soon);
            }
            Log.i("YouhuiCouponAdapter", "    endMillis:   " + endMillis);
            Log.i("YouhuiCouponAdapter", "    millis:   " + millis);
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.ll_youhui.setBackgroundResource(R.mipmap.bg_youhui_coupon_normal);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout ll_youhui;

        private final TextView tv_price;

        private final TextView tv_name;

        private final TextView tv_condition_price;

        private final TextView tv_time;

        public MyViewHolder(View inflate) {
            super(inflate);
            this.ll_youhui = inflate.findViewById(R.id.ll_youhui);
            this.tv_price = inflate.findViewById(R.id.tv_price);
            this.tv_name = inflate.findViewById(R.id.tv_name);
            this.tv_condition_price = inflate.findViewById(R.id.tv_condition_price);
            this.tv_time = inflate.findViewById(R.id.tv_time);
        }

    }

}
