/*
 * Shows a list of course orders, each held as a string-keyed map, one row per map, and passes taps
 * on three parts of each row to listeners set by the caller. onBindViewHolder reads payStatus to
 * style the state label and the action button, fills in course, teacher and price text, and picks
 * which of two overlay layouts to show from the course status and the payment state. Listeners are
 * handed to each MyViewHolder when it is created, so the setters must run before the RecyclerView
 * creates rows if those rows are to report clicks.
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
import com.brabevel.ywl.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 课程订单列表
 */
public class CourseOrdersAdapter extends RecyclerView.Adapter {
	
	private Context context;
	/**
	 * Each map is read for payStatus, orderId, order_amount and hasTeacher, a nested course map
	 * with title, courseNums and status, and a nested teacher map with img and name when
	 * hasTeacher is "1".
	 */
	private List<HashMap<String,Object>> dataList;
	
	public CourseOrdersAdapter(Context context, List<HashMap<String, Object>> dataList) {
		this.context = context;
		this.dataList = dataList;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The three listener fields are read here, so a holder keeps the listeners that were set
		// when it was created and does not see a listener set later.
		return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_orders_list,parent,false),itemClickListener,onOutItemClickListener,operationListener);
	}
	
	public RecyclerViewOnItemClickListener itemClickListener;
	public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * Fires only for taps on ll_out_sixty_white, which onBindViewHolder shows only for unpaid
	 * orders whose course status is "0".
	 */
	private ReplyIconClickListener onOutItemClickListener;
	public void setOnOutItemClickListener(ReplyIconClickListener onOutItemClickListener){
		this.onOutItemClickListener = onOutItemClickListener;
	}
	private ReplyIconClickListener operationListener;
	public void setOnOperationClickListener(ReplyIconClickListener operationListener){
		this.operationListener = operationListener;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder myViewHolder = (MyViewHolder) holder;
		HashMap<String, Object> stringObjectHashMap = dataList.get(position);
		// Concatenating with an empty string turns a missing key into "null", so a missing or
		// non-numeric payStatus throws NumberFormatException.
		int payStatus = Integer.parseInt(""+stringObjectHashMap.get("payStatus"));
		// Statuses 1 to 4 mean pending payment, paid, cancelled and expired. Cases 3 and 4 share
		// the re-buy button and differ only in the label. Any other value leaves the label and
		// button as this holder was last bound.
		switch (payStatus){
			case 1:
				myViewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.normal_green1));
				myViewHolder.tv_order_state.setText("待支付");
				myViewHolder.tv_operation.setBackground(context.getResources().getDrawable(R.drawable.bg_green_half_circle_line));
				myViewHolder.tv_operation.setTextColor(context.getResources().getColor(R.color.normal_green1));
				myViewHolder.tv_operation.setText("立即支付");
				break;
			case 2:
				myViewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.normal_green1));
				myViewHolder.tv_order_state.setText("已支付");
				myViewHolder.tv_operation.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_half_circle_line));
				myViewHolder.tv_operation.setTextColor(context.getResources().getColor(R.color.orangeone));
				myViewHolder.tv_operation.setText("立即播放");
				break;
			case 3:
				myViewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.light_gray27));
				myViewHolder.tv_order_state.setText("已取消");
				myViewHolder.tv_operation.setBackground(context.getResources().getDrawable(R.drawable.bg_red_half_circle_line));
				myViewHolder.tv_operation.setTextColor(context.getResources().getColor(R.color.dark_red2));
				myViewHolder.tv_operation.setText("重新购买");
				break;
			case 4:
				myViewHolder.tv_order_state.setTextColor(context.getResources().getColor(R.color.light_gray27));
				myViewHolder.tv_order_state.setText("已失效");
				myViewHolder.tv_operation.setBackground(context.getResources().getDrawable(R.drawable.bg_red_half_circle_line));
				myViewHolder.tv_operation.setTextColor(context.getResources().getColor(R.color.dark_red2));
				myViewHolder.tv_operation.setText("重新购买");
				break;
		}
		// A missing course entry makes the course.get calls below throw NullPointerException.
		HashMap course = (HashMap) stringObjectHashMap.get("course");
		myViewHolder.tv_order_id.setText("订单编号:"+stringObjectHashMap.get("orderId"));
		myViewHolder.tv_title.setText(""+course.get("title"));
		String hasTeacher = "" + stringObjectHashMap.get("hasTeacher");
		// "0" shows a local colour placeholder and a fixed presenter name, and "1" loads the
		// teacher map's img URL and name. Any other value keeps the avatar and name from the
		// previous binding.
		if ("0".equals(hasTeacher)){
			GlideUtil.loadLocalImageView(context, R.color.light_gray5, myViewHolder.circleImageView);
			myViewHolder.tv_teacher_name.setText("小优 | 主讲老师");
		}else if ("1".equals(hasTeacher)){
			final HashMap teacher = (HashMap) stringObjectHashMap.get("teacher");
			GlideUtil.loadNetImageView(context, ""+teacher.get("img"), myViewHolder.circleImageView);
			myViewHolder.tv_teacher_name.setText(""+teacher.get("name")+" | 主讲老师");
		}
		myViewHolder.tv_course_counts.setText(course.get("courseNums")+"节课");
		myViewHolder.tv_price.setText("¥"+stringObjectHashMap.get("order_amount"));
		
		// Holds the course's status field. With status "0", a paid order (payStatus 2) shows only
		// the inside layout and any other payStatus shows only the clickable outside one, so
		// status "0" with payStatus 1 shows ll_out_sixty_white. Any other course status hides
		// both. Each branch sets both layouts because holders are reused across rows.
		String teacherType = ""+course.get("status");
		if ("0".equals(teacherType)) {
			if (payStatus == 2) {
				if (myViewHolder.ll_out_sixty_white.getVisibility()==View.VISIBLE){
					myViewHolder.ll_out_sixty_white.setVisibility(View.GONE);
				}
				if (myViewHolder.ll_inside_sixty_white.getVisibility()==View.GONE){
					myViewHolder.ll_inside_sixty_white.setVisibility(View.VISIBLE);
				}
			}else{
				if (myViewHolder.ll_out_sixty_white.getVisibility()==View.GONE){
					myViewHolder.ll_out_sixty_white.setVisibility(View.VISIBLE);
				}
				if (myViewHolder.ll_inside_sixty_white.getVisibility()==View.VISIBLE){
					myViewHolder.ll_inside_sixty_white.setVisibility(View.GONE);
				}
			}
		}else{
			if (myViewHolder.ll_out_sixty_white.getVisibility()==View.VISIBLE){
				myViewHolder.ll_out_sixty_white.setVisibility(View.GONE);
			}
			if (myViewHolder.ll_inside_sixty_white.getVisibility()==View.VISIBLE){
				myViewHolder.ll_inside_sixty_white.setVisibility(View.GONE);
			}
		}
		// Hides the divider under the last row. The else branch shows it again so that a recycled
		// holder once used for the last row does not stay hidden.
		if (position==dataList.size()-1){
			myViewHolder.gray_line.setVisibility(View.GONE);
		}else{
			myViewHolder.gray_line.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can exist before data arrives.
		return dataList==null ? 0 : dataList.size();
	}
	
	/**
	 * One onClick handles the whole row, the outside overlay and the action button, and it picks
	 * the listener by view id.
	 */
	private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		private final TextView tv_order_state;
		private final TextView tv_operation;
		private final TextView tv_order_id;
		private final TextView tv_title;
		private final CircleImageView circleImageView;
		private final TextView tv_teacher_name;
		private final TextView tv_course_counts;
		private final TextView tv_price;
		private final LinearLayout ll_out_sixty_white;
		private final LinearLayout ll_inside_sixty_white;
		private final LinearLayout ll_base;
		private final View gray_line;
		private RecyclerViewOnItemClickListener itemClickListener;
		private ReplyIconClickListener onOutItemClickListener;
		private ReplyIconClickListener operationListener;
		
		public MyViewHolder(View itemView, RecyclerViewOnItemClickListener itemClickListener, ReplyIconClickListener onOutItemClickListener, ReplyIconClickListener operationListener) {
			super(itemView);
			tv_order_state = itemView.findViewById(R.id.tv_order_state);
			tv_operation = itemView.findViewById(R.id.tv_operation);
			tv_order_id = itemView.findViewById(R.id.tv_order_id);
			tv_title = itemView.findViewById(R.id.tv_title);
			circleImageView = itemView.findViewById(R.id.circleImageView);
			tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
			tv_course_counts = itemView.findViewById(R.id.tv_course_counts);
			tv_price = itemView.findViewById(R.id.tv_price);
			ll_out_sixty_white = itemView.findViewById(R.id.ll_out_sixty_white);
			ll_inside_sixty_white = itemView.findViewById(R.id.ll_inside_sixty_white);
			ll_base = itemView.findViewById(R.id.ll_base);
			gray_line = itemView.findViewById(R.id.gray_line);
			this.itemClickListener=itemClickListener;
			ll_base.setOnClickListener(this);
			this.onOutItemClickListener=onOutItemClickListener;
			ll_out_sixty_white.setOnClickListener(this);
			this.operationListener=operationListener;
			tv_operation.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View view) {
			// Every listener gets the holder position minus three, so a tap on the row at position
			// 5 reports 2.
			switch (view.getId()){
				case R.id.ll_base:
					if (itemClickListener!=null)
						itemClickListener.OnItemClick(ll_base,getAdapterPosition()-3);
					break;
				case R.id.ll_out_sixty_white:
					if (onOutItemClickListener!=null)
						onOutItemClickListener.OnReplyIconClick(ll_out_sixty_white,getPosition()-3);
					break;
				case R.id.tv_operation:
					if (operationListener!=null)
						operationListener.OnReplyIconClick(tv_operation,getPosition()-3);
					break;
			}
		}
	}
}
