/*
 * Binds a list of comment maps to rows that show the commenter's avatar and name from a nested
 * userinfo map, the comment text and time, and a delete link whose visibility follows the flag
 * value. Bound rows read the list directly by adapter position. The holder handles taps on the
 * reply area and on the delete link, and passes each to whichever of the two optional listeners is
 * set, with an index of layout position minus 3.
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
import com.brabevel.ywl.inter.DeleteIconClickListener;
import com.brabevel.ywl.inter.ReplyIconClickListener;
import com.brabevel.ywl.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 评论列表
 */
public class NewsHeadLinesDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list reference given to the constructor is kept as is, so later changes to it appear
     * once the adapter redraws. Each row map is read by the keys content, atime, flag and
     * userinfo. A null list gives zero rows.
     */
    private List<HashMap<String, Object>> mDataList;
    /**
     * Both listeners are optional. A tap with no listener set does nothing.
     */
    private ReplyIconClickListener replyListener;
    private DeleteIconClickListener deleteListener;

    public NewsHeadLinesDetailsAdapter(Context context, List<HashMap<String, Object>> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    public void setOnReplyIconClickListener(ReplyIconClickListener listener) {
        this.replyListener = listener;
    }

    public void setOnDeleteIconClickListener(DeleteIconClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_headlines_details, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout ll_reply;
        private final CircleImageView circleImageView;
        private final TextView tv_name;
        private final TextView tv_content;
        private final TextView tv_time;
        private final TextView tv_delete_reply;

        public MyViewHolder(View view) {
            super(view);
            ll_reply = view.findViewById(R.id.ll_reply);
            circleImageView = view.findViewById(R.id.circleImageView);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            tv_delete_reply = view.findViewById(R.id.tv_delete_reply);
            ll_reply.setOnClickListener(this);
            tv_delete_reply.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both clickable views share this handler, so the view id decides which listener
            // fires. The index is layout position minus 3, so a row at layout position 5 reports
            // 2.
            switch (v.getId()) {
                case R.id.ll_reply:
                    if (replyListener != null) {
                        replyListener.OnReplyIconClick(v, getLayoutPosition() - 3);
                    }
                    break;
                case R.id.tv_delete_reply:
                    if (deleteListener != null) {
                        deleteListener.OnDeleteIconClick(v, getLayoutPosition() - 3);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = mDataList.get(position);
        myViewHolder.ll_reply.setVisibility(View.VISIBLE);
        // Appending an empty string turns a missing key into the text null instead of throwing.
        myViewHolder.tv_content.setText(map.get("content") + "");
        myViewHolder.tv_time.setText(map.get("atime") + "");
        // The name and avatar are set only when userinfo exists. Without it, those two views are
        // left as they were.
        HashMap<String, Object> userinfo = (HashMap<String, Object>) map.get("userinfo");
        if (userinfo != null) {
            myViewHolder.tv_name.setText(userinfo.get("username") + "");
            GlideUtil.loadNetImageView(context, userinfo.get("img_url") + "", myViewHolder.circleImageView);
        }
        // The flag is compared as text, so a string "0" or an integer 0 hides the delete link. Any
        // other value shows it, including a missing flag, which becomes the text null.
        if ("0".equals(map.get("flag") + "")) {
            myViewHolder.tv_delete_reply.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_delete_reply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
