/*
 * Lists group files, each with an icon chosen from its url's extension and a download state read
 * from OkDownload. A row's task is looked up by its url joined with Constanst.userPhoneNum, so the
 * same url has a separate task for each value of that field. The state text is computed only when
 * a row binds, so progress shows up only after the caller refreshes the list.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.brabevel.ywl.R;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.FileTypeImgUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 群文件列表
 */
public class GroupFolderListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HashMap<String, Object>> mDataList;
    private RecyclerViewOnItemClickListener listener;

    public GroupFolderListAdapter(Context context, List<HashMap<String, Object>> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_folder_list, parent, false));
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView iv_type;
        private final TextView tv_file_name;
        private final TextView tv_state;

        public MyViewHolder(View view) {
            super(view);
            iv_type = view.findViewById(R.id.iv_type);
            tv_file_name = view.findViewById(R.id.tv_file_name);
            tv_state = view.findViewById(R.id.tv_state);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The reported index is three below the layout position, so position 4 is reported
                // as 1.
                listener.OnItemClick(v, getLayoutPosition() - 3);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = mDataList.get(position);
        String url = map.get("url") + "";
        myViewHolder.tv_file_name.setText(map.get("title") + "");
        // The extension is the text after the last dot in url, lower-cased. A url without a dot
        // passes the whole url.
        FileTypeImgUtil.showTypeImg(context, url.substring(url.lastIndexOf(".") + 1).toLowerCase(), myViewHolder.iv_type);
        // trim strips spaces at both ends of the joined key. A task is found only if it was
        // created under that exact trimmed key.
        DownloadTask task = OkDownload.getInstance().getTask((url + Constanst.userPhoneNum).trim());
        // No task shows the not-downloaded text. FINISH and LOADING have their own texts, and any
        // other status falls to the last branch.
        if (task == null) {
            myViewHolder.tv_state.setText("未下载");
        } else if (task.progress.status == Progress.FINISH) {
            myViewHolder.tv_state.setText("已下载");
        } else if (task.progress.status == Progress.LOADING) {
            // fraction runs from 0 to 1 and the int cast truncates, so 0.456 shows 45%.
            myViewHolder.tv_state.setText("下载中 " + (int) (task.progress.fraction * 100) + "%");
        } else {
            myViewHolder.tv_state.setText("已暂停");
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
