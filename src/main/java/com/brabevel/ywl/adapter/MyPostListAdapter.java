/*
 * Shows the user's posts, one row per map in the supplied list, with forum name, title, time and
 * like and comment counts converted to text. Click listeners set on the adapter are handed to each
 * view holder when the holder is created, so they take effect only for rows built after the setter
 * runs. Binding also toggles the essence badge, the like icon and the divider under the last row.
 * Tapping a row or its delete area calls back with the clicked view and a shifted position index.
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
import com.brabevel.ywl.inter.DeleteIconClickListener;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;

import java.util.HashMap;
import java.util.List;

/**
 * @describe 我的帖子 列表 recyclerView adapter
 */
public class MyPostListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference, so the caller's later edits to this list show up after a notify call; a
     * null list gives zero rows.
     */
    private List<HashMap<String,Object>> mDataList;
    private RecyclerViewOnItemClickListener itemClickListener;
    /**
     * Read only when a holder is created, so setting it after rows exist does not reach those
     * rows.
     */
    private DeleteIconClickListener deleteIconClickListener;

    public MyPostListAdapter(Context context, List<HashMap<String,Object>> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    /**
     * item点击
     * @param itemClickListener
     */
    public void setOnItemClickListener (RecyclerViewOnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * 删除 点击
     * @param deleteIconClickListener
     */
    public void setOnDeleteClickListener(DeleteIconClickListener deleteIconClickListener){
        this.deleteIconClickListener = deleteIconClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_post_list,null),itemClickListener,deleteIconClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder holder1 = (MyViewHolder)holder;
        HashMap<String,Object> map = mDataList.get(position);
        // Concatenating with an empty string turns a missing key into the text "null" instead of
        // throwing.
        holder1.tv_group_name.setText(""+map.get("forums"));

        String isEssence = ""+map.get("essence");
        // Only "0" hides and "1" shows the essence badge; any other value, including a missing
        // key, leaves the visibility the recycled view last had.
        if ("0".equals(isEssence)){
            holder1.tv_isEssence.setVisibility(View.GONE);
        }else if ("1".equals(isEssence)){
            holder1.tv_isEssence.setVisibility(View.VISIBLE);
        }
        holder1.tv_title.setText(""+map.get("title"));
        holder1.tv_time.setText(""+map.get("atime"));
        holder1.tv_dianzan_count.setText(""+map.get("loves"));
        holder1.tv_comments_count.setText(""+map.get("comments"));
        String isDianzan = ""+map.get("dianzan");

        // Any value other than "0", including a missing key, shows the blue icon.
        if ("0".equals(isDianzan)){//0未点赞，1已点赞
            holder1.iv_dianzan.setImageResource(R.mipmap.img_dianzan_gray);
        }else{
            holder1.iv_dianzan.setImageResource(R.mipmap.img_dianzan_blue);
        }

        // The divider is hidden only on the last row; with 4 rows, position 3 hides it and
        // positions 0 to 2 show it.
        if (position == mDataList.size()-1){
            holder1.gray_line.setVisibility(View.GONE);
        }else{
            holder1.gray_line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Looks up the row's child views once and routes taps on the whole row and on the delete area
     * to the two listeners captured at construction.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_group_name;
        private final TextView tv_isEssence;
        private final TextView tv_title;
        private final TextView tv_time;
        private final TextView tv_dianzan_count;
        private final TextView tv_comments_count;
        private final LinearLayout ll_delete;
        private final LinearLayout ll_base;
        /**
         * Assigned once in the constructor; later calls to the adapter's setters do not change it.
         */
        private RecyclerViewOnItemClickListener itemClickListener;
        private DeleteIconClickListener deleteIconClickListener;
        private final ImageView iv_dianzan;
        private final View gray_line;

        public MyViewHolder(View view ,RecyclerViewOnItemClickListener itemClickListener,DeleteIconClickListener deleteIconClickListener) {
            super(view);
            tv_group_name = view.findViewById(R.id.tv_group_name);
            tv_isEssence = view.findViewById(R.id.tv_isEssence);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_dianzan_count = view.findViewById(R.id.tv_dianzan_count);
            tv_comments_count = view.findViewById(R.id.tv_comments_count);
            ll_delete = view.findViewById(R.id.ll_delete);
            ll_base = view.findViewById(R.id.ll_base);
            iv_dianzan = view.findViewById(R.id.iv_dianzan);
            gray_line = view.findViewById(R.id.gray_line);
            this.itemClickListener = itemClickListener;
            this.deleteIconClickListener = deleteIconClickListener;
            // Both views share this holder's onClick, which tells them apart by view id.
            ll_base.setOnClickListener(this);
            ll_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_base://整个条目
                    // With no listener set, the tap is ignored.
                    if (null != itemClickListener) {
                        // The index passed on is the holder's position minus 3, so a row at
                        // position 5 reports 2 and listeners receive it in this shifted form.
                        itemClickListener.OnItemClick(ll_base, getPosition()-3);
                    }
                    break;
                case R.id.ll_delete://删除
                    if (null != deleteIconClickListener) {
                        // Uses the same minus-3 offset as the row tap, so both callbacks report
                        // matching indexes for one row.
                        deleteIconClickListener.OnDeleteIconClick(ll_delete, getPosition()-3);
                    }
                    break;
            }

        }
    }
}
