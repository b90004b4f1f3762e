/*
 * Shows reply entries under a post, each with avatar, user name, time, text and an optional delete
 * button. A reply that answers another user's reply appends that reply's text after a //@name:
 * marker, with the marker coloured. A flag field in each entry decides whether the delete button
 * is visible, and tapping it passes an adjusted position to the delete listener, which must be set
 * before holders are created.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.DeleteIconClickListener;
import com.brabevel.ywl.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class PostReplyDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HashMap<String, Object>> mDataList;

    private DeleteIconClickListener deleteListener;
    public PostReplyDetailsAdapter(Context context, List<HashMap<String, Object>> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    public void setOnDeleteIconClickListener(DeleteIconClickListener listener){
        this.deleteListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout parameters declared on the item's root
        // element are not applied.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_headlines_details, null),deleteListener);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout ll_reply;

        private final CircleImageView circleImageView;

        private final TextView tv_name;

        private final TextView tv_content;

        private final TextView tv_time;

        private final TextView tv_delete_reply;

        private DeleteIconClickListener deleteListener;
        public MyViewHolder(View view,DeleteIconClickListener deleteListener) {
            super(view);

            ll_reply = view.findViewById(R.id.ll_reply);
            circleImageView = view.findViewById(R.id.circleImageView);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            tv_delete_reply = view.findViewById(R.id.tv_delete_reply);

            this.deleteListener = deleteListener;
            // Only the delete text is clickable; the holder registers no other handler.
            tv_delete_reply.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_delete_reply:
                    if (deleteListener!=null){
                        // Reports the holder position minus 3, so the entry at position 3 reports
                        // 0.
                        deleteListener.OnDeleteIconClick(tv_delete_reply, getPosition()-3);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        // The reply block in the shared item layout is hidden on every bind, so it never shows in
        // this list.
        myViewHolder.ll_reply.setVisibility(View.GONE);

        HashMap<String, Object> stringObjectHashMap = mDataList.get(position);

        myViewHolder.tv_time.setText(""+stringObjectHashMap.get("atime"));

        // Each entry must carry a c_user_info map; a missing one makes the next line throw
        // NullPointerException.
        HashMap<String, Object> c_user_info = (HashMap<String, Object>) stringObjectHashMap.get("c_user_info");
        String img_url = c_user_info.get("img_url")+"";
        GlideUtil.loadNetImageView(context, img_url, myViewHolder.circleImageView);
        myViewHolder.tv_name.setText(""+c_user_info.get("username"));

        String content = stringObjectHashMap.get("content") + "";
        // An absent or null c_content is treated as empty, so it takes the plain path too.
        String c_content = stringObjectHashMap.get("c_content") == null ? "" : stringObjectHashMap.get("c_content") + "";
        
        // Entries with no quoted reply text show only their own content.
        if (c_content==null||c_content.length()==0){
            myViewHolder.tv_content.setText(""+content);
        }else {
            // When c_content is present the entry must also carry an r_user_info map with the
            // replied-to user's name.
            HashMap<String, Object> r_user_info = (HashMap<String, Object>) stringObjectHashMap.get("r_user_info");
            String username = r_user_info.get("username") + "";

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content + "//@" + username + ":" + c_content);
            // The span covers the @ and the name: with content hi and name bob the text is
            // hi//@bob: and indices 4 to 8 colour @bob.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orangeone)), content.length() + 2, content.length() + 3 + username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            myViewHolder.tv_content.setText(spannableStringBuilder);
        }

        String flag = stringObjectHashMap.get("flag") + "";
        // Values other than 0 or 1 leave the button's visibility as the recycled view had it.
        if ("0".equals(flag)){
            myViewHolder.tv_delete_reply.setVisibility(View.GONE);
        }else if ("1".equals(flag)){
            myViewHolder.tv_delete_reply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList==null){
            return 0;
        }else {
            return mDataList.size();
        }
    }
}
