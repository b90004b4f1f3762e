/*
 * Shows a fixed list of three identical price description rows that carry no data; each row is
 * only the inflated layout, and binding leaves it unchanged.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;

public class PriceDescriptionAdapter extends RecyclerView.Adapter{

    private Context context;

    public PriceDescriptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_price_description, null));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{

        public MyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three whatever the context holds.
        return 3;
    }

    /**
     * Rows have no per-position content, so there is nothing to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
