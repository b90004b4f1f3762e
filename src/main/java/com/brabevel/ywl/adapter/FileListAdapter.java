/*
 * Lists local files in a RecyclerView, each row showing a name, a size text and an icon chosen
 * from the file's extension through FileTypeImgUtil. A tap anywhere on a row goes to the listener
 * with the row's layout position, so the caller can look up the map at that index.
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
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.FileTypeImgUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 本地文件列表
 */
public class FileListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HashMap<String, Object>> mDataList;
    private RecyclerViewOnItemClickListener listener;

    public FileListAdapter(Context context, List<HashMap<String, Object>> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView iv_type;
        private final TextView tv_file_name;
        private final TextView tv_size;

        public MyViewHolder(View view) {
            super(view);
            iv_type = view.findViewById(R.id.iv_type);
            tv_file_name = view.findViewById(R.id.tv_file_name);
            tv_size = view.findViewById(R.id.tv_size);
            // The listener is set on the whole row view, and that view is what the callback
            // receives.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.OnItemClick(v, getLayoutPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = mDataList.get(position);
        // A missing fileName becomes the text null, and that whole text is then passed on as the
        // extension.
        String fileName = map.get("fileName") + "";
        myViewHolder.tv_file_name.setText(fileName);
        myViewHolder.tv_size.setText(map.get("size") + "");
        // The extension is everything after the last dot, lower-cased, so Report.Final.PDF gives
        // pdf. A name with no dot gets lastIndexOf -1, so substring(0) passes the whole name. A
        // trailing dot passes an empty string.
        FileTypeImgUtil.showTypeImg(context, fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase(), myViewHolder.iv_type);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
