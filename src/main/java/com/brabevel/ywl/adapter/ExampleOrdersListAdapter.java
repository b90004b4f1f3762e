/*
 * Binds a list of order maps to rows in a RecyclerView. Each map holds order fields plus a nested
 * "course" map, and onBindViewHolder reads both to fill the order id, cover image, title and
 * price, then a status-dependent set of labels, colours and an action button. The three listeners
 * set through the setters are passed into each holder when it is created. The holder then routes
 * clicks on the row, the outer panel and the action button to them. Set the listeners before rows
 * are created, because each holder keeps the references it received at construction.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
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
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 示例课程订单列表适配器
 */
public class ExampleOrdersListAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, reading colour resources and loading images through GlideUtil.
     */
    private Context context;
    /**
     * The caller's list is held as given. Each element needs "orderId", "payStatus" and a "course"
     * map, plus "expire" or "course_end_time" depending on the status.
     */
    private List<HashMap<String, Object>> dataList;
    public RecyclerViewOnItemClickListener itemClickListener;
    private ReplyIconClickListener onOutItemClickListener;
    private ReplyIconClickListener operationListener;

    public ExampleOrdersListAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listeners are read here, so a setter called after a holder exists has no effect on
        // that holder.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_example_orders_list, parent, false), itemClickListener, onOutItemClickListener, operationListener);
    }

    /**
     * Takes effect only for holders created after this call.
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnOutItemClickListener(ReplyIconClickListener listener) {
        this.onOutItemClickListener = listener;
    }

    public void setOnOperationClickListener(ReplyIconClickListener listener) {
        this.operationListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = (MyViewHolder) holder;
        // Values are turned into text with "" + value, so a missing key shows as "null" rather
        // than failing.
        HashMap<String, Object> mapAll = dataList.get(position);
        // A missing "course" entry leaves this null, and the course.get calls below then throw a
        // NullPointerException.
        HashMap<String, Object> course = (HashMap<String, Object>) mapAll.get("course");
        String order_id = mapAll.get("orderId") + "";
        vh.tv_order_id.setText(order_id);
        GlideUtil.loadNetImageView(context, "" + course.get("img"), vh.imageView);
        vh.tv_title.setText("" + course.get("title"));
        // The price goes through its string form. A missing or non-numeric price throws
        // NumberFormatException.
        float price = Float.parseFloat("" + course.get("price"));
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String bb = decimalFormat.format(price);//format 返回的是字符串
        // Example: a price of 9.9 is formatted as "9.90" and shown as "¥  9.90".
        vh.tv_price.setText("¥  " + bb);
        // Only values 1 to 4 are handled. Any other value leaves these views with whatever a
        // recycled holder showed last.
        int pay_status = Integer.parseInt("" + mapAll.get("payStatus"));
        switch (pay_status) {
            // Status 1 is awaiting payment. Validity is shown relative to the purchase day using
            // the raw "expire" value, and the button offers to pay, in green.
            case 1:
                vh.tv_pay_status.setText("待支付");
                vh.tv_pay_status.setTextColor(context.getResources().getColor(R.color.normal_green1));
                vh.tv_term_of_validity.setText("有效期至:  购买之日起" + mapAll.get("expire") + "内");
                vh.tv_term_of_validity.setTextColor(context.getResources().getColor(R.color.orangeone));
                vh.tv_operation.setText("立即支付");
                vh.tv_operation.setTextColor(context.getResources().getColor(R.color.normal_green1));
                vh.tv_operation.setBackgroundResource(R.drawable.bg_green_half_circle_line);
                break;
            // Status 2 is paid. Validity is an absolute end time formatted from the seconds value
            // in "course_end_time", and the button opens the course.
            case 2:
                vh.tv_pay_status.setText("已支付");
                vh.tv_pay_status.setTextColor(context.getResources().getColor(R.color.normal_green1));
                String endTime = TimeUtils.secondsToYearMouthDayHourMin("" + mapAll.get("course_end_time"));
                vh.tv_term_of_validity.setText("有效期至:  " + endTime);
                vh.tv_term_of_validity.setTextColor(context.getResources().getColor(R.color.orangeone));
                vh.tv_operation.setText("进入学习");
                vh.tv_operation.setTextColor(context.getResources().getColor(R.color.orangeone));
                vh.tv_operation.setBackgroundResource(R.drawable.bg_blue_half_circle_line);
                break;
            // Statuses 3 (cancelled) and 4 (expired) both show a red repurchase button. Status 3
            // shows the relative "expire" text, while status 4 shows the absolute end time like
            // status 2.
            case 3:
                vh.tv_pay_status.setText("已取消");
                vh.tv_pay_status.setTextColor(context.getResources().getColor(R.color.light_gray27));
                vh.tv_term_of_validity.setText("有效期至:  购买之日起" + mapAll.get("expire") + "内");
                vh.tv_term_of_validity.setTextColor(context.getResources().getColor(R.color.dark_black));
                vh.tv_operation.setText("重新购买");
                vh.tv_operation.setTextColor(context.getResources().getColor(R.color.dark_red2));
                vh.tv_operation.setBackgroundResource(R.drawable.bg_red_half_circle_line);
                break;
            case 4:
                vh.tv_pay_status.setText("已失效");
                vh.tv_pay_status.setTextColor(context.getResources().getColor(R.color.light_gray27));
                String endTime1 = TimeUtils.secondsToYearMouthDayHourMin("" + mapAll.get("course_end_time"));
                vh.tv_term_of_validity.setText("有效期至:  " + endTime1);
                vh.tv_term_of_validity.setTextColor(context.getResources().getColor(R.color.dark_black));
                vh.tv_operation.setText("重新购买");
                vh.tv_operation.setTextColor(context.getResources().getColor(R.color.dark_red2));
                vh.tv_operation.setBackgroundResource(R.drawable.bg_red_half_circle_line);
                break;
        }


        // The course status is compared as text. A status of "0" with a paid order shows the inner
        // panel. A status of "0" with any other pay status shows the outer panel. Any other course
        // status hides both panels. Each branch sets both panels because holders are recycled
        // across rows.
        if ("0".equals("" + course.get("status"))) {
            if (pay_status == 2) {
                if (vh.ll_out_sixty_white.getVisibility() == View.VISIBLE) {
                    vh.ll_out_sixty_white.setVisibility(View.GONE);
                }
                if (vh.ll_inside_sixty_white.getVisibility() == View.GONE) {
                    vh.ll_inside_sixty_white.setVisibility(View.VISIBLE);
                }
            } else {
                if (vh.ll_out_sixty_white.getVisibility() == View.GONE) {
                    vh.ll_out_sixty_white.setVisibility(View.VISIBLE);
                }
                if (vh.ll_inside_sixty_white.getVisibility() == View.VISIBLE) {
                    vh.ll_inside_sixty_white.setVisibility(View.GONE);
                }

            }
        } else {
            if (vh.ll_out_sixty_white.getVisibility() == View.VISIBLE) {
                vh.ll_out_sixty_white.setVisibility(View.GONE);
            }
            if (vh.ll_inside_sixty_white.getVisibility() == View.VISIBLE) {
                vh.ll_inside_sixty_white.setVisibility(View.GONE);
            }
        }
        // The divider is hidden only under the last row. It is set back to visible otherwise, so a
        // recycled holder does not keep a hidden divider.
        if (position == dataList.size() - 1) {
            vh.gray_line.setVisibility(View.GONE);
        } else {
            vh.gray_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty RecyclerView instead of an exception.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * One click handler serves three views and tells them apart by view id.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_order_id;
        private final TextView tv_pay_status;
        private final ImageView imageView;
        private final TextView tv_title;
        private final TextView tv_term_of_validity;
        private final TextView tv_price;
        private final LinearLayout ll_base;
        private final LinearLayout ll_out_sixty_white;
        private final TextView tv_operation;
        private final LinearLayout ll_inside_sixty_white;
        private final View gray_line;
        private RecyclerViewOnItemClickListener itemClickListener;
        private ReplyIconClickListener onOutItemClickListener;
        private ReplyIconClickListener operationListener;

        public MyViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener itemClickListener, ReplyIconClickListener onOutItemClickListener, ReplyIconClickListener operationListener) {
            super(itemView);
            tv_order_id = itemView.findViewById(R.id.tv_order_id);
            tv_pay_status = itemView.findViewById(R.id.tv_pay_status);
            imageView = itemView.findViewById(R.id.imageView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_term_of_validity = itemView.findViewById(R.id.tv_term_of_validity);
            tv_price = itemView.findViewById(R.id.tv_price);
            ll_base = itemView.findViewById(R.id.ll_base);
            ll_out_sixty_white = itemView.findViewById(R.id.ll_out_sixty_white);
            tv_operation = itemView.findViewById(R.id.tv_operation);
            ll_inside_sixty_white = itemView.findViewById(R.id.ll_inside_sixty_white);
            gray_line = itemView.findViewById(R.id.gray_line);

            this.itemClickListener = itemClickListener;
            // Clicking the row body goes to itemClickListener.
            ll_base.setOnClickListener(this);

            this.onOutItemClickListener = onOutItemClickListener;
            // Clicking the outer panel goes to onOutItemClickListener. That panel is only visible
            // in the unpaid case chosen in onBindViewHolder.
            ll_out_sixty_white.setOnClickListener(this);

            this.operationListener = operationListener;
            // Clicking the action button goes to operationListener, whatever its current label.
            tv_operation.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_base:
                    // Each listener is optional, and a click with no listener set is ignored.
                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(ll_base, getAdapterPosition() - 3);
                    }
                    break;
                case R.id.ll_out_sixty_white:
                    if (onOutItemClickListener != null) {
                        onOutItemClickListener.OnReplyIconClick(ll_out_sixty_white, getPosition() - 3);
                    }
                    break;
                case R.id.tv_operation:
                    if (operationListener != null) {
                        operationListener.OnReplyIconClick(tv_operation, getPosition() - 3);
                    }
                    break;
            }
        }
    }
}
