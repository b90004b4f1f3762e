/*
 * Lists feedback entries, each with the question text, submission time and a reply area that can
 * expand and collapse. Each row's expanded state is stored in its own map under "isExpanded", so
 * it survives view recycling. onBindViewHolder sets that flag to false on first bind and passes it
 * to ExpandTextView. The "see more" click flips it through setExpanded and pushes the new value to
 * the view. ExpandTextView's callbacks decide whether the toggle bar shows and which label and
 * arrow it carries. Entries whose replied_at is "0" show a waiting placeholder; others show their
 * "reply" text.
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
import com.brabevel.ywl.util.GlideUtil;
import com.brabevel.ywl.util.TimeUtils;
import com.brabevel.ywl.view.ExpandTextView;

import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈详情适配器
 */
public class FeedBackReplyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The maps in this list are written to by the adapter, which adds "isExpanded", so the
     * caller's entries change.
     */
    private List<HashMap<String, Object>> dataList;

    public FeedBackReplyAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHoler(LayoutInflater.from(context).inflate(R.layout.item_feedback_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHoler vh = (MyViewHoler) holder;
        // The first row gets a top margin of 20 pixels. Other rows get back the margin recorded
        // when the holder was made, because a holder that showed row 0 may later be reused for
        // another row.
        if (position == 0) {
            // This cast requires ll_base's params to be LinearLayout.LayoutParams; any other type
            // throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    vh.ll_base.getLayoutParams();
            layoutParams.topMargin = 20;
            vh.ll_base.setLayoutParams(layoutParams);
        } else if (vh.ll_base.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    vh.ll_base.getLayoutParams();
            // The params are only reapplied when the margin differs, to avoid requesting a layout
            // pass on every bind.
            if (layoutParams.topMargin != vh.baseTopMargin) {
                layoutParams.topMargin = vh.baseTopMargin;
                vh.ll_base.setLayoutParams(layoutParams);
            }
        }
        HashMap<String, Object> map = dataList.get(position);
        vh.tv_question.setText("" + map.get("content"));
        // replied_at is compared below as text, where "0" marks an unanswered entry. add_time is
        // in seconds and is formatted by TimeUtils.
        String repliedAt = map.get("replied_at") + "";
        String addTime = map.get("add_time") + "";
        vh.tv_time.setText(TimeUtils.secondsToYearMouthDayHourMin(addTime));
//       展开缩回
        boolean is_expand;
        // The first bind of an entry records it as collapsed. Later binds reuse the stored flag,
        // so a row keeps its state after scrolling away and back.
        if (map.get("isExpanded") == null) {
            map.put("isExpanded", false);
            dataList.set(position, map);
            is_expand = false;//当前是缩回（折叠）状态
        } else {
            is_expand = (Boolean) map.get("isExpanded");
        }
        Log.i("FeedBackReplyAdapter", "onBindViewHolder     position:   " + position + "        isExpanded:       " + is_expand);

        // Unanswered entry: a fixed placeholder is shown in place of a reply, with the waiting
        // label and colours.
        if ("0".equals(repliedAt)) {
            //待回复
            vh.tv_reply.setTextColor(context.getResources().getColor(R.color.light_gray23));
            vh.tv_reply_state.setTextColor(context.getResources().getColor(R.color.normal_orange8));
            vh.tv_reply_state.setText("【待回复】");
            // Callbacks: onExpand shows the toggle bar with a collapse label and up arrow.
            // onCollapse shows it with a "see more" label and down arrow. onLoss hides the bar
            // entirely.
            vh.tv_reply.setText("请稍等待哒~", is_expand, new ExpandTextView.Callback() {
                @Override
                public void onExpand() {
                    Log.i("FeedBackReplyAdapter", "   待回复    onExpand()     position   " + position);
                    vh.ll_see_more_layout.setVisibility(View.VISIBLE);
                    vh.tv_see_more.setText("收起");
                    GlideUtil.loadLocalImageView(context, R.mipmap.ic_feedback_see_more_up, vh.iv_see_more);
                }

                @Override
                public void onCollapse() {
                    Log.i("FeedBackReplyAdapter", "     待回复    onCollapse()     position   " + position);
                    vh.ll_see_more_layout.setVisibility(View.VISIBLE);
                    vh.tv_see_more.setText("查看更多");
                    GlideUtil.loadLocalImageView(context, R.mipmap.ic_feedback_see_more_down, vh.iv_see_more);
                }

                @Override
                public void onLoss() {
                    Log.i("FeedBackReplyAdapter", "   待回复     onLoss()     position   " + position);
                    vh.ll_see_more_layout.setVisibility(View.GONE);

                }
            });

            // The listener is replaced on every bind so it refers to this row's position. The flag
            // is flipped first so that setChanged receives the new value.
            vh.ll_see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setExpanded(position);
                    vh.tv_reply.setChanged((Boolean) dataList.get(position).get("isExpanded"));
                }
            });
        } else {
            //已回复
            vh.tv_reply.setTextColor(context.getResources().getColor(R.color.light_gray16));
            vh.tv_reply_state.setTextColor(context.getResources().getColor(R.color.normal_green6));
            vh.tv_reply_state.setText("【已回复】");

            // Answered entry: shows the "reply" text, or "null" if that key is missing, with the
            // same expand and collapse handling as above.
            vh.tv_reply.setText(map.get("reply") + "", is_expand, new ExpandTextView.Callback() {
                @Override
                public void onExpand() {
                    Log.i("FeedBackReplyAdapter", "   已回复    onExpand()     position   " + position);
                    vh.ll_see_more_layout.setVisibility(View.VISIBLE);
                    vh.tv_see_more.setText("收起");
                    GlideUtil.loadLocalImageView(context, R.mipmap.ic_feedback_see_more_up, vh.iv_see_more);
                }

                @Override
                public void onCollapse() {
                    Log.i("FeedBackReplyAdapter", "   已回复    onCollapse()     position   " + position);
                    vh.ll_see_more_layout.setVisibility(View.VISIBLE);
                    vh.tv_see_more.setText("查看更多");
                    GlideUtil.loadLocalImageView(context, R.mipmap.ic_feedback_see_more_down, vh.iv_see_more);
                }

                @Override
                public void onLoss() {
                    Log.i("FeedBackReplyAdapter", "   已回复    onLoss()     position   " + position);
                    vh.ll_see_more_layout.setVisibility(View.GONE);

                }
            });
            // Same toggle as the unanswered branch: flip the stored flag, then tell the view the
            // new state.
            vh.ll_see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setExpanded(position);
                    vh
                            .tv_reply
                            .setChanged((Boolean) dataList
                                    .get(position)
                                    .get("isExpanded"));
                }
            });

        }
    }

    /**
     * Inverts the stored flag, e.g. false becomes true. The flag must already exist, which
     * onBindViewHolder ensures; a missing flag would fail when unboxed.
     */
    private void setExpanded(int position) {
        HashMap<String, Object> map = dataList.get(position);
        map.put("isExpanded", !(Boolean) map.get("isExpanded"));
        dataList.set(position, map);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class MyViewHoler extends RecyclerView.ViewHolder {
        private final TextView tv_time;
        private final TextView tv_question;
        private final TextView tv_reply_state;
        private final ExpandTextView tv_reply;
        private final LinearLayout ll_see_more_layout;
        private final LinearLayout ll_see_more;
        private final TextView tv_see_more;
        private final ImageView iv_see_more;
        private final LinearLayout ll_base;
        /**
         * The top margin that ll_base has in the inflated layout, restored on rows other than the
         * first.
         */
        private final int baseTopMargin;


        public MyViewHoler(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_reply_state = itemView.findViewById(R.id.tv_reply_state);
            tv_reply = itemView.findViewById(R.id.tv_reply);
            ll_see_more_layout = itemView.findViewById(R.id.ll_see_more_layout);
            ll_see_more = itemView.findViewById(R.id.ll_see_more);
            tv_see_more = itemView.findViewById(R.id.tv_see_more);
            iv_see_more = itemView.findViewById(R.id.iv_see_more);
            ll_base = itemView.findViewById(R.id.ll_base);
            // Read at construction, before any bind changes it. It falls back to 0 when the params
            // carry no margins.
            ViewGroup.LayoutParams baseParams = ll_base.getLayoutParams();
            baseTopMargin = baseParams instanceof ViewGroup.MarginLayoutParams
                    ? ((ViewGroup.MarginLayoutParams) baseParams).topMargin : 0;


        }
    }
}
