/*
 * Shows a paged, searchable list of a group's files, fetched by posting forum file requests
 * through the base activity's JSON helper and drawn by GroupFolderListAdapter inside an
 * XRecyclerView. The group id comes from the launching intent. PostList serves the first load,
 * pull-to-refresh and load-more, while PostSearchList reads the search box and shows a loading
 * dialog. The flags isLoadMore, isRefresh and isSearch record which kind of request was sent, so
 * Response can decide whether to append to or replace dataList and what to write in the footer.
 * Tapping a row opens a finished download directly and otherwise opens a download screen for that
 * entry.
 */
package com.brabevel.ywl.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.GroupFolderListAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.util.SoftUtil;
import com.brabevel.ywl.util.ToastUtil;
import com.brabevel.ywl.view.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:群文件列表
 */
public class GroupFolderListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Response acts only on replies whose url equals this value; as a switch case label it has to
     * stay a compile-time constant.
     */
    private static final String dataUrl = "https://www.brabevel800.com/api/data/forums/files";
    /**
     * Response changes this list in place and then calls notifyDataSetChanged, and the row click
     * handler indexes into it by position.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Each flag is set just before a load-more, refresh or search request and cleared by Response
     * in the matching branch. Response checks them in the order load-more, refresh, search, so if
     * several are set the first one wins.
     */
    private boolean isLoadMore;
    private boolean isRefresh;
    private boolean isSearch;
    /**
     * The page number is 1-based. Load-more raises it before sending, and Response lowers it again
     * when that page comes back empty or fails, so the next attempt asks for the same page. For
     * example, on page 2 a failed load-more goes 2 to 3 and back to 2.
     */
    private int pageno = 1;
    private GroupFolderListAdapter groupFolderListAdapter;
    private TextView tv_status;
    private String id;
    /**
     * Starts empty and is overwritten only by PostSearchList, so later refresh and load-more
     * requests keep the same filter.
     */
    private String keywords = "";

    @Override
    public void beforeInitView() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_group_folder_list);
    }

    @Override
    public void initView() {
        tv_title.setText("群文件");
        //恢复已有的下载任务
        OkDownload.restore(DownloadManager.getInstance().getAll());

        // No flag is set for this first request, so Response treats its reply as the initial load
        // and appends it.
        PostList();
        initRecyclerView();

        // The keyboard search action repeats the search button's steps in OnClick: hide the
        // keyboard, clear the no-more state, go back to page 1 and mark the request as a search.
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //3代表软键盘上的搜索键
                if (actionId == 3) {
                    SoftUtil.hideSoft(GroupFolderListActivity.this);
                    xRecyclerView.setNoMore(false);
                    pageno = 1;
                    isSearch = true;
                    PostSearchList();
                    // Returning true consumes the search action; any other action returns false so
                    // its default handling still runs.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the list request from the group id, the current page and the last keywords. Unlike
     * PostSearchList, it shows no loading dialog and does not reread the search box.
     */
    private void PostList() {
        Map<String, Object> map = new HashMap<>();
        map.put("controller", "forums");
        map.put("action", "files");
        map.put("id", id);
        map.put("page", "" + pageno);
        // PostList sends the keywords of the last search, which stay empty until a search is made.
        map.put("keywords", keywords);
        getJsonUtil().PostJson(this, map);
    }

    /**
     * Sets up the list, two empty headers, the refresh and load-more callbacks, the status footer
     * and row click handling. Response writes to tv_status and groupFolderListAdapter, which are
     * both created here.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        groupFolderListAdapter = new GroupFolderListAdapter(this, dataList);
        xRecyclerView.setAdapter(groupFolderListAdapter);
        //设置头布局
        View headerViews1 = LayoutInflater.from(this).inflate(R.layout.layout_empty_head,
                null);
        View headerViews2 = LayoutInflater.from(this).inflate(R.layout.layout_empty_head,
                null);
        xRecyclerView.addHeaderView(headerViews1);
        xRecyclerView.addHeaderView(headerViews2);

        //设置刷新和加载更多
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // 设置下拉刷新样式
        xRecyclerView.setRefreshProgressStyle(22);
        // Both callbacks reuse PostList, which keeps the last keywords, so refreshing or paging a
        // search result stays filtered.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // Refresh restarts at page 1, and Response then replaces dataList instead of
                // appending to it.
                pageno = 1;
                PostList();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // The page is raised before the request is sent; Response rolls it back if the
                // page is empty or fails.
                pageno++;
                PostList();
                tv_status.setText("正在加载中...");
            }
        });
        //初始化脚布局
        View footerViews = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_footer,
                null);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.gravity = Gravity.CENTER;
        footerViews.setLayoutParams(linearLayout);
        // The footer's tv_status is the one status line that Response uses for loading,
        // end-of-list and error messages.
        xRecyclerView.setFootView(footerViews);
        tv_status = footerViews.findViewById(R.id.tv_status);
        tv_status.setBackgroundColor(getResources().getColor(R.color.white));
        tv_status.setText("");
        xRecyclerView.loadMoreComplete();
        groupFolderListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // position is used directly as an index into dataList.
                HashMap<String, Object> dataMap = dataList.get(position);
                // Download tasks are keyed by the entry's url with Constanst.userPhoneNum
                // appended, then trimmed. For example, url "a/b.zip" with "123" gives the tag
                // "a/b.zip123", so the same url under another value of userPhoneNum is a separate
                // task.
                DownloadTask task = OkDownload.getInstance().getTask((dataMap.get("url")+ Constanst.userPhoneNum).trim());
                // Only a task that exists and has status FINISH is opened locally; a missing or
                // unfinished task goes to the download screen.
                if (task != null && task.progress.status == Progress.FINISH) {
                    //下载任务已存在且已下载完成,直接打开
                    if (task != null) {
                        // When extra3 holds a path, a directory and a plain file both open
                        // FileListActivity, with extra1 as the name. Otherwise the task's filePath
                        // is previewed, but only if it still exists as a regular file; if not, the
                        // tap does nothing.
                        if (task.progress.extra3 != null) {
                            File file = new File(task.progress.extra3 + "");
                            if (file.isDirectory()) {
                                //进入文件列表界面
                                jumpToFileListActivity(task.progress.extra1 + "", task.progress.extra3 + "");
                            } else {
                                jumpToFileListActivity(task.progress.extra1 + "", task.progress.extra3 + "");
                            }
                        } else {
                            if (task.progress.filePath != null && new File(task.progress.filePath).isFile()) {
                                jumpToSeeFile(task.progress.fileName, task.progress.filePath);
                            }
                        }
                    }
                } else {
                    //跳转到下载页面
                    Intent intent = new Intent(GroupFolderListActivity.this, GroupFileSingleActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole row map is passed as a Serializable, which works because it is a
                    // HashMap; its values must be serializable too.
                    bundle.putSerializable("dataMap", dataMap);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Passes the name and path as the extras fileName and filepath (lower-case p, unlike the
     * preview screen's filePath).
     */
    private void jumpToFileListActivity(String fileName, String filepath) {
        Intent intent2 = new Intent(this, FileListActivity.class);
        intent2.putExtra("fileName", fileName);
        intent2.putExtra("filepath", filepath);
        startActivity(intent2);
    }

    /**
     * On Android 6.0 (API 23) and later the app must hold the WRITE_SETTINGS grant, or the user is
     * offered the settings screen instead. Then, on Wi-Fi the preview opens at once, while on any
     * other network a dialog asks first and only its positive button opens the preview.
     */
    private void jumpToSeeFile(final String fileName, final String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0以上系统判断
            if (Settings.System.canWrite(GroupFolderListActivity.this)) {
                //检测是否处于wifi环境
                if (NetWorkUtils.checkWifiState(GroupFolderListActivity.this)) {
                    Intent intent = new Intent(GroupFolderListActivity.this, SourceDownloadSeeFileActivity.class);
                    intent.putExtra("fileName", fileName);
                    intent.putExtra("filePath", filePath);
                    startActivity(intent);

                } else {
                    //提示需要用户手动下载内核文件
                    BaseDialog.Builder builder = new BaseDialog.Builder(GroupFolderListActivity.this);
                    builder.setTitle("文件预览功能可能需要下载插件消耗数据流量，是否在wifi连接下再进行下载操作？");
                    builder.setNegativeButton("好", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("流量多,任性", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(GroupFolderListActivity.this,
                                    SourceDownloadSeeFileActivity.class);
                            intent.putExtra("fileName", fileName);
                            intent.putExtra("filePath", filePath);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
            } else {
                showJumpSettingDialog();
            }
        } else {
            //检测是否处于wifi环境
            if (NetWorkUtils.checkWifiState(GroupFolderListActivity.this)) {
                Intent intent = new Intent(this, SourceDownloadSeeFileActivity.class);
                intent.putExtra("fileName", fileName);
                intent.putExtra("filePath", filePath);
                startActivity(intent);
            } else {
                //提示需要用户手动下载内核文件
                BaseDialog.Builder builder = new BaseDialog.Builder(this);
                builder.setTitle("文件预览功能可能需要下载插件消耗数据流量，是否在wifi连接下再进行下载操作？");
                builder.setNegativeButton("好", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("流量多,任性", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(GroupFolderListActivity.this, SourceDownloadSeeFileActivity.class);
                        intent.putExtra("fileName", fileName);
                        intent.putExtra("filePath", filePath);
                        startActivity(intent);
                    }
                });
                builder.create().show();

            }
        }

    }

    /*弹出需要手动进行系统权限开启的弹框*/
    private void showJumpSettingDialog() {
        // Confirming leads to the system WRITE_SETTINGS screen; cancelling only closes the dialog,
        // and the preview is not opened either way.
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        builder.setTitle("文件预览基于腾讯tbs服务,需要你手动打开WRITE_SETTINGS设置,是否跳转到WRITE_SETTINGS界面?");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JumpPermissionActivity();
            }
        });
        builder.create().show();
    }

    /**
     * 用户点击弹框跳转到WRITE_SETTINGS界面进行系统权限的设置操作
     */
    private void JumpPermissionActivity() {
        // The package URI makes the settings screen show the write-settings grant for this app
        // only.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 9527);
    }

    @Override
    public void afterInitView() {

    }

    /**
     * For the file-list url, the reply is split first on statusCode "200", then on the body's
     * status ("0" means success), then on whether data is non-empty. Inside each case it branches
     * on which flag is set.
     */
    @Override
    protected void Response(String statusCode, String responseStr, String url, Object object) {
        switch (url) {
            case dataUrl:
                dismissLoadingDialog();
                if ("200".equals(statusCode)) {
                    // The parsed body is cast to a HashMap holding status, msg and a data
                    // ArrayList of row maps; the unchecked casts throw ClassCastException on any
                    // other shape.
                    HashMap<String, Object> map = (HashMap<String, Object>) object;
                    // Concatenating with "" turns a missing status into "null", which falls into
                    // the error branch.
                    String status = "" + map.get("status");
                    ArrayList<HashMap<String, Object>> arrayList = (ArrayList<HashMap<String, Object>>) map.get("data");
                    if ("0".equals(status)) {
                        //正常取值
                        if (arrayList != null && arrayList.size() > 0) {
                            xRecyclerView.setVisibility(View.VISIBLE);
                            // Load-more appends, refresh and search replace the list, and the
                            // initial load appends to the still-empty list.
                            if (isLoadMore) {
                                xRecyclerView.loadMoreComplete();
                                isLoadMore = false;
                                tv_status.setText("加载完毕");
                                dataList.addAll(arrayList);
                            } else if (isRefresh) {
                                xRecyclerView.refreshComplete();
                                isRefresh = false;
                                dataList.clear();
                                dataList.addAll(arrayList);
                            } else if (isSearch) {
                                // A new search turns load-more back on in case an earlier page
                                // reached the end.
                                xRecyclerView.setNoMore(false);
                                isSearch = false;
                                dataList.clear();
                                dataList.addAll(arrayList);
                            } else {
                                dataList.addAll(arrayList);
                            }
                            groupFolderListAdapter.notifyDataSetChanged();
                        } else {
                            //空数据
                            if (isLoadMore) {
                                isLoadMore = false;
                                pageno--;
                                xRecyclerView.loadMoreComplete();
                                tv_status.setText("我是有底线的");
                                xRecyclerView.setNoMore(true);
                            } else if (isRefresh) {
                                // An empty refresh or search hides the list and empties dataList.
                                xRecyclerView.setVisibility(View.GONE);
                                isRefresh = false;
                                dataList.clear();
                                xRecyclerView.refreshComplete();
                            } else if (isSearch) {
                                xRecyclerView.setVisibility(View.GONE);
                                isSearch = false;
                                dataList.clear();
                                tv_status.setText("暂无数据");
                            } else {
                                //初次数据加载
                                xRecyclerView.setVisibility(View.GONE);
                                // On the first load, an empty result shows the server's msg as a
                                // toast.
                                ToastUtil.show(this, "" + map.get("msg"),Toast.LENGTH_SHORT);
                            }
                            groupFolderListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //错误状态
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageno--;
                            xRecyclerView.loadMoreComplete();
                            tv_status.setText(map.get("msg") + "");
                            xRecyclerView.setNoMore(true);
                        } else if (isRefresh) {
                            xRecyclerView.setVisibility(View.GONE);
                            dataList.clear();
                            isRefresh = false;
                            xRecyclerView.refreshComplete();
                            tv_status.setText(map.get("msg") + "");
                        } else if (isSearch) {
                            xRecyclerView.setVisibility(View.GONE);
                            xRecyclerView.setNoMore(false);
                            dataList.clear();
                            isSearch = false;
                            tv_status.setText(map.get("msg") + "");
                        } else {
                            //初次数据加载
                            xRecyclerView.setVisibility(View.GONE);
                            tv_status.setText(map.get("msg") + "");
                        }
                        groupFolderListAdapter.notifyDataSetChanged();
                    }
                } else {
                    //请求失败
                    if (isLoadMore) {
                        isLoadMore = false;
                        pageno--;
                        xRecyclerView.loadMoreComplete();
                        tv_status.setText(responseStr);
                    } else if (isRefresh) {
                        xRecyclerView.setVisibility(View.GONE);
                        isRefresh = false;
                        dataList.clear();
                        xRecyclerView.refreshComplete();
                        groupFolderListAdapter.notifyDataSetChanged();
                    } else if (isSearch) {
                        xRecyclerView.setVisibility(View.GONE);
                        xRecyclerView.setNoMore(false);
                        isSearch = false;
                        dataList.clear();
                        groupFolderListAdapter.notifyDataSetChanged();
                        tv_status.setText(responseStr);
                    } else {
                        //初次数据加载
                        xRecyclerView.setVisibility(View.GONE);
                        tv_status.setText(responseStr);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_search})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_search:
                SoftUtil.hideSoft(this);
                xRecyclerView.setNoMore(false);
                pageno = 1;
                isSearch = true;
                PostSearchList();
                break;
        }
    }

    /**
     * Rereads and trims the search box into keywords, so later refresh and load-more calls reuse
     * it. An empty box sends empty keywords, the same as the initial unfiltered request.
     */
    private void PostSearchList() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("controller", "forums");
        map.put("action", "files");
        map.put("id", id);
        map.put("page", "" + pageno);
        keywords = et_search_content.getText().toString().trim();
        map.put("keywords", keywords);
        getJsonUtil().PostJson(this, map, tv_search);
    }

    @Override
    protected void onRestart() {
        // Rebinds every row when returning from another screen, such as the download page, without
        // fetching the data again.
        super.onRestart();
        groupFolderListAdapter.notifyDataSetChanged();
    }
}
