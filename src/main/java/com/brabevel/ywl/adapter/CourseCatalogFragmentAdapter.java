/*
 * Binds a RecyclerView of catalog entries, each map supplying "sort", "title", "duration",
 * "addTime", "type" and an optional "isSelected" flag. A shared map gives the "is_free" and
 * "isBuy" values that apply to every row. onBindViewHolder combines those shared values with each
 * row's type to choose between a lock icon and a trial label, and colors the row background from
 * the selection flag. Clicks on the row base go through the holder to the listener set before that
 * holder was created, with the position shifted down by three.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.util.Log;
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
import com.brabevel.ywl.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseCatalogFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    private Map<String, Object> listMap;

    private RecyclerViewOnItemClickListener itemClickListener;

    /**
     * listMap is kept by reference, so changes to its entries show up the next time rows are
     * bound.
     */
    public CourseCatalogFragmentAdapter(Context context, List<HashMap<String, Object>> dataList, Map<String, Object> listMap) {
        Log.i("CourseCatalog", "      初始化adapter      ");
        this.context = context;
        this.dataList = dataList;
        this.listMap = listMap;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is passed in at creation, so setOnItemClickListener must be called before
        // rows are created for those rows to report clicks.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_catalog_fragment, null), itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = dataList.get(position);
        myHolder.tv_position.setText("" + map.get("sort"));
        myHolder.tv_title.setText("" + map.get("title"));
        // A missing or null duration becomes the string "null" through concatenation and is shown
        // as 00:00:00. Any other value is parsed with Integer.parseInt before going to TimeUtils,
        // and a non-integer string makes it throw NumberFormatException.
        String duration = "" + map.get("duration");
        if (duration == null || duration.equals("null")) {
            myHolder.tv_video_duration.setText("00:00:00");
        } else {
            myHolder.tv_video_duration.setText(TimeUtils.secondsToHourMinSecond(Integer.parseInt(duration)));
        }
        myHolder.tv_add_time.setText("" + map.get("addTime"));
        // With is_free "0", both the lock and the trial label are hidden. Otherwise isBuy "1"
        // hides both, while isBuy "0" picks by type: "0" shows the lock and "1" shows the trial
        // label. For example, is_free "1", isBuy "0", type "1" shows only the trial label. Values
        // outside these leave the visibility from the holder's previous binding.
        String type = "" + map.get("type");
        // 是否可以免费试看
        String isFree = "" + listMap.get("is_free");
        // 是否购买
        String isBuy = "" + listMap.get("isBuy");
        // 0：不可以，1：可以
        if ("0".equals(isFree)) {
            myHolder.iv_lock.setVisibility(View.GONE);
            myHolder.tv_try_to_see.setVisibility(View.GONE);
        } else {
            if ("0".equals(isBuy)) {
                if ("0".equals(type)) {
                    myHolder.tv_try_to_see.setVisibility(View.GONE);
                    myHolder.iv_lock.setVisibility(View.VISIBLE);
                } else if ("1".equals(type)) {
                    myHolder.tv_try_to_see.setVisibility(View.VISIBLE);
                    myHolder.iv_lock.setVisibility(View.GONE);
                }
            } else if ("1".equals(isBuy)) {
                myHolder.tv_try_to_see.setVisibility(View.GONE);
                myHolder.iv_lock.setVisibility(View.GONE);
            }
        }
        // 设置选中
        if (map.get("isSelected") != null) {
            // The cast requires the flag to be stored as a Boolean. When the key is absent, the
            // background stays as the recycled holder last had it.
            boolean isSelected = (boolean) map.get("isSelected");
            Log.i("CourseCatalogFragment", "position:" + position + ",isSelected:" + isSelected);
            if (isSelected) {
                myHolder.ll_base.setBackgroundColor(context.getResources().getColor(R.color.light_gray13));
            } else {
                myHolder.ll_base.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up the seven views once per inflated row, and only ll_base gets a click handler.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv_position;
        private final LinearLayout ll_base;
        private final TextView tv_title;
        private final TextView tv_video_duration;
        private final TextView tv_add_time;
        private final TextView tv_try_to_see;
        private final ImageView iv_lock;
        private RecyclerViewOnItemClickListener itemClickListener;

        public MyViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener listener) {
            super(itemView);
            tv_position = itemView.findViewById(R.id.tv_position);
            ll_base = itemView.findViewById(R.id.ll_base);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_video_duration = itemView.findViewById(R.id.tv_video_duration);
            tv_add_time = itemView.findViewById(R.id.tv_add_time);
            tv_try_to_see = itemView.findViewById(R.id.tv_try_to_see);
            iv_lock = itemView.findViewById(R.id.iv_lock);
            this.itemClickListener = listener;


            ll_base.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ll_base) {
                if (itemClickListener != null) {
                    // The reported index is getPosition() minus 3, so the holder at position 4
                    // hands 1 to the listener.
                    itemClickListener.OnItemClick(ll_base, getPosition() - 3);
                }
            }
        }
    }
}
