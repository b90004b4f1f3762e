/*
 * Shows a sign-in ranking list where each row holds a rank label, an avatar loaded from a network
 * address, a nickname and a learning value taken from a map. The rank comes from the adapter
 * position, so the list's order is the ranking order. The first three positions also show a medal
 * image, and all other rows hide it. Rows have no click handling.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.util.GlideUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter {

    /**
     * Each map is read for the keys "img", "nickname" and "learning", and the list is kept by
     * reference.
     */
    private List<HashMap<String, Object>> rankingsList;
    private Context context;

    public SignInAdapter(Context context, List<HashMap<String, Object>> rankingsList) {
        this.context = context;
        this.rankingsList = rankingsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout_ attributes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_sign_in, null);
        MyViewHolder viewHoder = new MyViewHolder(view);
        return viewHoder;
    }
    //数据的绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;

        // Positions 0, 1 and 2 each load their own medal drawing. The default branch hides the
        // image, because a recycled holder that last showed a top-three row would otherwise keep
        // its medal.
        switch (position){
            case 0:
                viewHolder.iv_ranking.setVisibility(View.VISIBLE);
                GlideUtil.loadLocalImageView(context, R.mipmap.icon_first_sign_in, viewHolder.iv_ranking);
                break;
            case 1:
                viewHolder.iv_ranking.setVisibility(View.VISIBLE);
                GlideUtil.loadLocalImageView(context, R.mipmap.icon_second_sign_in, viewHolder.iv_ranking);
                break;
            case 2:
                viewHolder.iv_ranking.setVisibility(View.VISIBLE);
                GlideUtil.loadLocalImageView(context, R.mipmap.icon_three_sign_in, viewHolder.iv_ranking);
                break;
            default:
                viewHolder.iv_ranking.setVisibility(View.GONE);
                break;
        }
        // The label counts from one, so position 0 shows "NO.1" and position 9 shows "NO.10".
        viewHolder.tv_ranking.setText("NO." + (position+1));

        HashMap<String, Object> hashMap = rankingsList.get(position);
        // The avatar address is the "img" value turned into a string, so a missing entry becomes
        // the text "null".
        GlideUtil.loadNetImageView(context, hashMap.get("img")+"", viewHolder.circleImageView);
        viewHolder.tv_name.setText(hashMap.get("nickname")+ "");
        // The learning value is shown in tv_gradle as text, with a missing entry shown as "null".
        viewHolder.tv_gradle.setText(hashMap.get("learning")+ "");
    }

    // 决定元素的个数
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reads from it.
        return rankingsList==null ? 0 : rankingsList.size();
    }

    /**
     * Holds the five row views, found once when the holder is created so that binding does not
     * search the layout again.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{

        private final ImageView iv_ranking;
        private final TextView tv_ranking;
        private final CircleImageView circleImageView;
        private final TextView tv_name;
        private final TextView tv_gradle;

        public MyViewHolder(View view)
        {
            super(view);

            iv_ranking = view.findViewById(R.id.iv_ranking);
            tv_ranking = view.findViewById(R.id.tv_ranking);
            circleImageView = view.findViewById(R.id.circleImageView);
            tv_name = view.findViewById(R.id.tv_name);
            tv_gradle = view.findViewById(R.id.tv_gradle);
        }
    }
}
