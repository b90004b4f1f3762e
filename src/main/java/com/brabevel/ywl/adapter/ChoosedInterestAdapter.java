/*
 * Feeds a BaseAdapter list with one row per map, showing the map's "val" entry beside a delete
 * icon. getView reuses a tagged holder when the framework passes back an old row, and a tap on the
 * icon hands that row's index to the listener registered through setOnDeleteClickListener.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;

import java.util.HashMap;
import java.util.List;

public class ChoosedInterestAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> choosedInterestList;
    private RecyclerViewOnItemClickListener listener;
    public ChoosedInterestAdapter(Context context, List<HashMap<String, Object>> choosedInterestList) {
        this.context = context;
        this.choosedInterestList = choosedInterestList;
    }
    /**
     * The listener is read at click time, not when rows are built, so it can be set before or
     * after the list is shown. While it is null, taps on the delete icon do nothing.
     */
    public void setOnDeleteClickListener(RecyclerViewOnItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return choosedInterestList == null ? 0 : choosedInterestList.size();
    }

    @Override
    public Object getItem(int i) {
        return choosedInterestList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // A null view means there is nothing to recycle, so the row is inflated and its holder is
        // stored as the tag. Otherwise the tag from the earlier inflation supplies the same two
        // views without new lookups.
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_choosed_interest, null);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.iv_delete = view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        final HashMap<String, Object> map = choosedInterestList.get(i);
        // String concatenation turns a missing "val" key into the text "null" instead of throwing.
        holder.tv_name.setText("" + map.get("val"));
        // A new click handler replaces the old one on each bind, so a recycled row reports its
        // current index i, not the index it was first built for.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null) {
                    listener.OnItemClick(view,i);
                }
            }
        });
        return view;
    }
    private class MyViewHolder {
        private TextView tv_name;
        private ImageView iv_delete;
    }
}
