/*
 * Shows community posts, each held as a string-keyed map, one row per map. Each row gets the
 * author avatar, name, time, title, content and like and reply counts, and flag fields switch an
 * essence badge and a like icon. Only the row's ll_base area handles clicks, and the listener is
 * captured when each holder is created, so setOnItemClickListener must run before rows are created
 * to reach them.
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
import com.brabevel.ywl.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 圈子列表
 */
public class DongtaiAdapter extends RecyclerView.Adapter {
	
	private Context context;
	private List<HashMap<String,Object>> mDataList;
	
	public DongtaiAdapter(Context context, List<HashMap<String, Object>> mDataList) {
		this.context = context;
		this.mDataList = mDataList;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dongtai, null),itemClickListener);
	}
	
	private RecyclerViewOnItemClickListener itemClickListener;
	public void setOnItemClickListener(RecyclerViewOnItemClickListener itemClickListener){
		this.itemClickListener=itemClickListener;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder mhHolder = (MyViewHolder) holder;
		HashMap<String, Object> stringObjectHashMap = mDataList.get(position);
		// Every field is read through string concatenation, so a missing key shows the text "null"
		// and does not throw.
		GlideUtil.loadNetImageView(context, ""+stringObjectHashMap.get("userimg"), mhHolder.circleImageView);
		mhHolder.tv_name.setText(""+stringObjectHashMap.get("username"));
		mhHolder.tv_time.setText(""+stringObjectHashMap.get("atime"));
		mhHolder.tv_title.setText(""+stringObjectHashMap.get("title"));
		mhHolder.tv_content.setText(""+stringObjectHashMap.get("content"));
		mhHolder.tv_dianzan_counts.setText(""+stringObjectHashMap.get("loves"));
		mhHolder.tv_reply_counts.setText(""+stringObjectHashMap.get("comments"));
		String isEssence = "" + stringObjectHashMap.get("essence");//是否是精华：0，普通；1，精华
		// Values other than "0" and "1" leave the badge as this reused holder last had it.
		if ("0".equals(isEssence)){
			mhHolder.tv_isEssence.setVisibility(View.GONE);
		}else if ("1".equals(isEssence)){
			mhHolder.tv_isEssence.setVisibility(View.VISIBLE);
		}
		String isDianzan = "" + stringObjectHashMap.get("dianzan");//当前用户是否点赞过：0，否
		// Any value other than "0", including a missing key read as "null", shows the blue icon.
		if ("0".equals(isDianzan)){
			mhHolder.iv_dianzan.setImageResource(R.mipmap.img_dianzan_gray);
		}else{
			mhHolder.iv_dianzan.setImageResource(R.mipmap.img_dianzan_blue);
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mDataList==null ? 0 : mDataList.size();
	}
	
	private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		private final CircleImageView circleImageView;
		private final TextView tv_name;
		private final TextView tv_time;
		private final TextView tv_title;
		private final TextView tv_content;
		private final TextView tv_dianzan_counts;
		private final TextView tv_reply_counts;
		private final LinearLayout ll_base;
		private final TextView tv_isEssence;
		private final ImageView iv_dianzan;
		private RecyclerViewOnItemClickListener itemClickListener;
		
		public MyViewHolder(View itemView,RecyclerViewOnItemClickListener itemClickListener) {
			super(itemView);
			circleImageView = itemView.findViewById(R.id.circleImageView);
			tv_name = itemView.findViewById(R.id.tv_name);
			tv_time = itemView.findViewById(R.id.tv_time);
			tv_title = itemView.findViewById(R.id.tv_title);
			tv_content = itemView.findViewById(R.id.tv_content);
			tv_dianzan_counts = itemView.findViewById(R.id.tv_dianzan_counts);
			tv_reply_counts = itemView.findViewById(R.id.tv_reply_counts);
			ll_base = itemView.findViewById(R.id.ll_base);
			tv_isEssence = itemView.findViewById(R.id.tv_isEssence);
			iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
			this.itemClickListener=itemClickListener;
			ll_base.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View view) {
			// The listener gets the position minus three, so a tap on the row at position 4
			// reports 1.
			switch (view.getId()){
				case R.id.ll_base:
					if (itemClickListener!=null)
						itemClickListener.OnItemClick(ll_base,getPosition()-3);
					break;
			}
		}
	}
}
