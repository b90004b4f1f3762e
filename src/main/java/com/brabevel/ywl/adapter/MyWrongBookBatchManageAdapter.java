/*
 * Builds a fixed list of two rows from the batch-manage item layout and binds no data, so each row
 * shows only what the layout itself defines.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.R;

/**
 * @describe 错题管理 列表
 */
public class MyWrongBookBatchManageAdapter extends RecyclerView.Adapter {
    private Context context;

    public MyWrongBookBatchManageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context rather than the stored field.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wrong_book_batch_manage,null));
    }

    @Override
    public int getItemCount() {
        // Always two rows, independent of the context or any data.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
