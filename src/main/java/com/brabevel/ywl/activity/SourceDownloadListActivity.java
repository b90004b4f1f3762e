/*
 * Lists the current user's download tasks and opens the unpacked folder of a finished one.
 * downloadRows reloads saved tasks into the download manager and keeps those whose folder is this
 * user's download path, flattening each into a map. onResume refills dataList from it each time
 * the screen shows, so tasks changed on the edit screen appear here. The edit screen, opened from
 * the right-hand button, reuses the same rows. The adapter reads dataList directly, and a row
 * click maps its layout position back to a dataList index.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.brabevel.ywl.R;
import com.brabevel.ywl.other.Constanst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 资源下载列表
 */
public class SourceDownloadListActivity extends BaseActivity {

    private TextView tv_title;
    private XRecyclerView xRecyclerView;
    /**
     * Refilled in place by loadTasks, which then notifies the adapter.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private ListAdapter listAdapter;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_source_download_list);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        tv_title.setText("我的下载");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ListAdapter();
        xRecyclerView.setAdapter(listAdapter);
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        // With pull-to-refresh and load-more off, the list changes only through loadTasks.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SourceDownloadListActivity.this, SourceDownloadListDetailActivity.class));
            }
        });
    }

    @Override
    public void afterInitView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, rather than once in initView, picks up deletions made on the edit screen
        // after returning from it.
        loadTasks();
    }

    private void loadTasks() {
        dataList.clear();
        dataList.addAll(downloadRows());
        listAdapter.notifyDataSetChanged();
    }

    /** The user's download tasks as rows {tag, title, time, folder, status}, newest first. */
    static List<HashMap<String, Object>> downloadRows() {
        // Restores the stored task records into OkDownload so tasks from earlier sessions are in
        // its task map before the map is scanned.
        OkDownload.restore(DownloadManager.getInstance().getAll());
        List<HashMap<String, Object>> rows = new ArrayList<>();
        // Only tasks saved under this user's folder (base path plus phone number) are shown; tasks
        // with any other folder are skipped.
        String folder = Constanst.WDXZ_DOWN_LOAD_PATH + Constanst.userPhoneNum;
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            Progress progress = task.progress;
            if (folder.equals(progress.folder)) {
                HashMap<String, Object> map = new HashMap<>();
                // extra1 to extra3 carry the title, time and unpacked folder stored with the task;
                // folder can be absent, which the click handler checks.
                map.put("tag", progress.tag);
                map.put("title", progress.extra1);
                map.put("time", progress.extra2);
                map.put("folder", progress.extra3);
                map.put("status", progress.status);
                rows.add(map);
            }
        }
        // Newest first: extra2 is a "yyyy-MM-dd HH:mm:ss" time, which sorts as text.
        Collections.sort(rows, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> a, HashMap<String, Object> b) {
                return String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time")));
            }
        });
        return rows;
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    private class ListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(SourceDownloadListActivity.this).inflate(R.layout.item_source_download_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            HashMap<String, Object> map = dataList.get(position);
            myHolder.tv_title.setText(map.get("title") + "");
            // Only a finished task shows its time; any other status shows the unfinished label.
            if ((int) map.get("status") == Progress.FINISH) {
                myHolder.tv_time.setText(map.get("time") + "");
            } else {
                myHolder.tv_time.setText("未完成");
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final LinearLayout ll_base;
            private final TextView tv_title;
            private final TextView tv_time;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ll_base = itemView.findViewById(R.id.ll_base);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
                ll_base.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The layout position also counts the header rows the list places before the data,
                // so 3 is subtracted to get the dataList index; for example, layout position 3 is
                // the first row.
                HashMap<String, Object> map = dataList.get(getLayoutPosition() - 3);
                // A row opens only when the task is finished and has a folder; tapping any other
                // row does nothing.
                if ((int) map.get("status") == Progress.FINISH && map.get("folder") != null) {
                    Intent intent = new Intent(SourceDownloadListActivity.this, FileListActivity.class);
                    intent.putExtra("fileName", map.get("title") + "");
                    intent.putExtra("filepath", map.get("folder") + "");
                    startActivity(intent);
                }
            }
        }
    }
}
