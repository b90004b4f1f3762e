/*
 * Lists downloadable resources with each one's download state. Rows are linked to OkDownload tasks
 * by a tag made of the resource's source_url plus Constanst.userPhoneNum. On bind, a task found
 * under that tag gets a SourceDownloadActivity.ListDownloadListener for this holder, and its
 * current progress is shown at once through refresh. With no task, the state text is cleared.
 * Click listeners are attached once per holder in onCreateViewHolder and report layout position
 * minus 3. updateData restores stored download records into OkDownload before redrawing, while
 * justUpdateData only redraws.
 */
package com.brabevel.ywl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.brabevel.ywl.R;
import com.brabevel.ywl.activity.SourceDownloadActivity;
import com.brabevel.ywl.inter.DownloadIconClickListener;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 资源下载列表
 */
public class SourceDownloadFragmentAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HashMap<String, Object>> dataList;
    private DownloadIconClickListener downloadIconClickListener;
    private RecyclerViewOnItemClickListener itemClickListener;

    public SourceDownloadFragmentAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnDownloadIconListener(DownloadIconClickListener listener) {
        this.downloadIconClickListener = listener;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 从下载记录中恢复任务，再刷新列表
     */
    public void updateData(int type) {
        // Restoring first lets getTask in onBindViewHolder find tasks saved in the download
        // records. The type argument is not used by either update method.
        OkDownload.restore(DownloadManager.getInstance().getAll());
        notifyDataSetChanged();
    }

    /**
     * 只刷新列表
     */
    public void justUpdateData(int type) {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_source_download, parent, false));
        // The holder is captured, so each click reads the holder's current layout position, not
        // the one it had at creation. For example, layout position 4 reports 1. With no listener
        // set, the tap does nothing.
        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadIconClickListener != null) {
                    downloadIconClickListener.OnDownLoadClick(holder, holder.iv_download, holder.getLayoutPosition() - 3);
                }
            }
        });
        holder.ll_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.OnItemClick(holder.ll_base, holder.getLayoutPosition() - 3);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        HashMap<String, Object> map = dataList.get(position);
        myHolder.tv_title.setText(map.get("title") + "");
        // The phone number is part of the tag, so the same URL under another number maps to a
        // different task. A missing source_url becomes the text null at the start of the tag.
        String tag = map.get("source_url") + Constanst.userPhoneNum;
        // The tag is set on every bind, so getTag returns the tag of the row last bound to this
        // holder.
        myHolder.setTag(tag);
        DownloadTask task = OkDownload.getInstance().getTask(tag);
        if (task != null) {
            // A rebind may hand the row another holder, so the task now reports to this one.
            task.register(new SourceDownloadActivity.ListDownloadListener(tag, myHolder));
            myHolder.refresh(task.progress, myHolder);
        } else {
            // Clearing the text stops a reused holder from showing the state of the row it held
            // before.
            myHolder.tv_state.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_base;
        private final TextView tv_title;
        private final TextView tv_state;
        private final ImageView iv_download;
        /**
         * Set by setTag during each bind and read back through getTag.
         */
        private String tag;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_base = itemView.findViewById(R.id.ll_base);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_download = itemView.findViewById(R.id.iv_download);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Maps a Progress status to the state text, always writing to the holder passed in. For
         * LOADING, the fraction becomes a whole percent by truncation: a fraction of 0.456 shows
         * 45%.
         */
        public void refresh(Progress progress, MyViewHolder holder) {
            switch (progress.status) {
                case Progress.WAITING:
                    holder.tv_state.setText("等待下载");
                    break;
                case Progress.LOADING:
                    holder.tv_state.setText("下载中 " + (int) (progress.fraction * 100) + "%");
                    break;
                case Progress.PAUSE:
                    holder.tv_state.setText("已暂停");
                    break;
                case Progress.ERROR:
                    // A failed task is dropped, so the next tap downloads afresh.
                    holder.tv_state.setText("下载出错");
                    ToastUtil.show(holder.itemView.getContext(), "下载出错", Toast.LENGTH_SHORT);
                    OkDownload.getInstance().removeTask(progress.tag);
                    break;
                case Progress.FINISH:
                    holder.tv_state.setText("已下载");
                    break;
                // Any other status clears the text.
                default:
                    holder.tv_state.setText("");
                    break;
            }
        }
    }
}
