/*
 * Manages the user's downloads. In edit mode each row shows a checkbox, and rows can be selected
 * one by one or all at once. The selected tasks are then deleted together with their unpacked
 * folders. Rows come from SourceDownloadListActivity.downloadRows with an added isSelect flag.
 * Every change to the flags goes through updateCount, which rewrites the selected count and
 * redraws the list. isEdit decides both whether checkboxes show and whether a row tap toggles
 * selection.
 */
package com.brabevel.ywl.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okserver.OkDownload;
import com.brabevel.ywl.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资源下载列表详情（编辑、全选、批量删除）
 */
public class SourceDownloadListDetailActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife from the layout, not by findViewById.
     */
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.checkBox_all)
    CheckBox checkBox_all;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll_caozuo)
    LinearLayout ll_caozuo;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_editOrCancel)
    TextView tv_editOrCancel;

    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private ListAdapter listAdapter;
    /**
     * False until the edit button is tapped; outside edit mode, rows hide their checkboxes and
     * ignore taps.
     */
    private boolean isEdit;

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_source_download_list_detail);
    }

    @Override
    public void initView() {
        tv_title.setText("下载管理");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ListAdapter();
        xRecyclerView.setAdapter(listAdapter);
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_empty_head, null));
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        checkBox_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (HashMap<String, Object> map : dataList) {
                    // Select-all copies the box's new state to every row, so the same box both
                    // selects and clears all.
                    map.put("isSelect", checkBox_all.isChecked());
                }
                updateCount();
            }
        });
        // loadTasks comes after the adapter is set, because updateCount notifies it.
        loadTasks();
    }

    @Override
    public void afterInitView() {
    }

    private void loadTasks() {
        dataList.clear();
        for (HashMap<String, Object> row : SourceDownloadListActivity.downloadRows()) {
            // Every row starts unselected; updateCount and the adapter cast this flag to boolean,
            // so each row must carry it.
            row.put("isSelect", false);
            dataList.add(row);
        }
        // The select-all box is reset to match the fresh, unselected rows.
        checkBox_all.setChecked(false);
        updateCount();
    }

    private void updateCount() {
        int count = 0;
        for (HashMap<String, Object> map : dataList) {
            // For example, three rows with two flagged give the label 已选2项.
            if ((boolean) map.get("isSelect")) {
                count++;
            }
        }
        tv_count.setText("已选" + count + "项");
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }

    @OnClick({R.id.ll_delete, R.id.tv_editOrCancel, R.id.ll_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_editOrCancel:
                // Toggling edit mode redraws every row so the checkboxes appear or hide; the
                // isSelect flags are kept across toggles.
                isEdit = !isEdit;
                tv_editOrCancel.setText(isEdit ? "取消" : "编辑");
                ll_caozuo.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                listAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_delete:
                // Deletion walks every selected row, then loadTasks rebuilds the list from the
                // task manager, so removed tasks drop out and the count returns to zero.
                for (HashMap<String, Object> map : dataList) {
                    if ((boolean) map.get("isSelect")) {
                        // The unpacked files go with the task; remove(true) also deletes a zip still on disk.
                        if (map.get("folder") != null) {
                            deleteFile(new File(map.get("folder") + ""));
                        }
                        OkDownload.getInstance().getTask(map.get("tag") + "").remove(true);
                    }
                }
                loadTasks();
                break;
        }
    }

    /**
     * Deletes depth first, removing children before their directory, since a non-empty directory
     * cannot be deleted; for a plain file listFiles returns null and only the file itself is
     * removed.
     */
    private void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    private class ListAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(SourceDownloadListDetailActivity.this).inflate(R.layout.item_source_download_list_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            HashMap<String, Object> map = dataList.get(position);
            myHolder.tv_title.setText(map.get("title") + "");
            myHolder.tv_time.setText(map.get("time") + "");
            myHolder.checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // Setting the checkbox from isSelect on every bind keeps a recycled row from showing
            // another row's state.
            myHolder.checkBox.setChecked((boolean) map.get("isSelect"));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final LinearLayout ll_base;
            private final CheckBox checkBox;
            private final TextView tv_title;
            private final TextView tv_time;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ll_base = itemView.findViewById(R.id.ll_base);
                checkBox = itemView.findViewById(R.id.checkBox);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
                ll_base.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (!isEdit) {
                    return;
                }
                // Same offset as on the list screen: the layout position includes the header rows
                // before the data, so 3 is subtracted to reach the dataList index.
                HashMap<String, Object> map = dataList.get(getLayoutPosition() - 3);
                map.put("isSelect", !(boolean) map.get("isSelect"));
                updateCount();
            }
        }
    }
}
