/*
 * Lists the entries of one directory and lets the user open them. A subdirectory opens another
 * instance of this screen for that path, and a file goes to SourceDownloadSeeFileActivity after a
 * write-settings check and a network prompt. The directory comes from the "filepath" extra read in
 * handleIntent. initData turns its children into maps in mDataList, initRecyclerView hands that
 * list to the adapter, and the item click handler reads the path back out of those maps. filepath
 * must therefore be set before initView runs.
 */
package com.brabevel.ywl.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brabevel.ywl.R;
import com.brabevel.ywl.adapter.FileListAdapter;
import com.brabevel.ywl.inter.RecyclerViewOnItemClickListener;
import com.brabevel.ywl.util.FileUtil;
import com.brabevel.ywl.util.NetWorkUtils;
import com.brabevel.ywl.view.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件列表
 */
public class FileListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Title text and directory path from the launching intent; both stay null if the intent or the
     * extras are missing.
     */
    private String fileName;
    private String filepath;
    /**
     * Rows are maps with the keys fileName, size and filePath; the adapter holds this same list
     * instance.
     */
    private List<HashMap<String, Object>> mDataList; //数据源
    private FileListAdapter fileListAdapter; //数据适配器

    @Override
    protected void handleIntent(Intent intent) {
        if (null != intent) {
            fileName = intent.getStringExtra("fileName");
            filepath = intent.getStringExtra("filepath");
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_file_list);
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void initView() {
        // initData runs before initRecyclerView, so the adapter is created over an already filled
        // list and needs no notify on first display.
        tv_title.setText(fileName);
        initData();
        initRecyclerView();
    }

    @Override
    protected void Response(String responseString, String errCode, String msg, Object object) {

    }

    @Override
    public void afterInitView() {
    }

    @OnClick({R.id.ll_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back: //返回
                finish();//销毁当前activity
                break;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        fileListAdapter = new FileListAdapter(this, mDataList);
        recyclerView.setAdapter(fileListAdapter);

        /*
         * 点击事件回掉
         * */
        fileListAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                HashMap<String, Object> map = mDataList.get(position);
                // Concatenating with "" turns a missing key into the text null instead of
                // throwing.
                String fileName = "" + map.get("fileName");
                String filePath = "" + map.get("filePath");

                // This tests the field filepath, the directory being listed, not the tapped
                // entry's filePath.
                if (null != filepath) {
                    File file = new File(filePath);
                    // The entry is checked on disk again because it may have changed since the
                    // listing was built; an entry that has vanished is silently ignored.
                    if (file.exists()) {
                        if (file.isFile()) {
                            jumpToSeeFile(fileName, filePath);
                        }
                        if (file.isDirectory()) {
                            // Each directory level opens a new activity, so Back walks up one
                            // level at a time.
                            jumpToFileListActivity(fileName, filePath);
                        }
                    }
                }
            }
        });

    }


    /**
     * 跳转文件查阅界面
     */
    private void jumpToSeeFile(final String fileName, final String filePath) {
        // From API 23 the preview needs the WRITE_SETTINGS grant, which the user gives on a system
        // screen. Below 23 there is no runtime check, so that branch goes straight to the network
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionFlag = Settings.System.canWrite(this);
            if (permissionFlag) {

                //联网状态下
                if (NetWorkUtils.checkWifiState(this)) {
                    // When checkWifiState reports true the preview opens at once. Otherwise a
                    // dialog asks first: the negative button only closes it, and the positive one
                    // opens the preview anyway.
                    Intent weiboIntent = new Intent(this, SourceDownloadSeeFileActivity.class);
                    // The preview screen is given the key filePath, while this screen reads
                    // filepath; the two differ in case.
                    weiboIntent.putExtra("fileName", fileName);
                    weiboIntent.putExtra("filePath", filePath);
                    startActivity(weiboIntent);

                } else {
                    BaseDialog.Builder builder = new BaseDialog.Builder(FileListActivity.this);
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
                            Intent weiboIntent = new Intent(FileListActivity.this, SourceDownloadSeeFileActivity.class);
                            weiboIntent.putExtra("fileName", fileName);
                            weiboIntent.putExtra("filePath", filePath);
                            startActivity(weiboIntent);
                        }
                    });
                    builder.create().show();
                }
            } else {//跳转到permission界面赋予权限
                // Without the grant nothing is opened here; the user is only offered the settings
                // screen.
                showJumpSettingDialog();
            }
        } else {

            //联网状态下
            if (NetWorkUtils.checkWifiState(this)) {
                // Same network prompt as the API 23 branch, without the permission check.
                Intent weiboIntent = new Intent(this, SourceDownloadSeeFileActivity.class);
                weiboIntent.putExtra("fileName", fileName);
                weiboIntent.putExtra("filePath", filePath);
                startActivity(weiboIntent);

            } else {
                BaseDialog.Builder builder = new BaseDialog.Builder(FileListActivity.this);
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
                        Intent weiboIntent = new Intent(FileListActivity.this, SourceDownloadSeeFileActivity.class);
                        weiboIntent.putExtra("fileName", fileName);
                        weiboIntent.putExtra("filePath", filePath);
                        startActivity(weiboIntent);
                    }
                });
                builder.create().show();
            }
        }
    }


    /**
     * 弹框提示跳转到WRITE_SETTINGS设置页面
     */
    private void showJumpSettingDialog() {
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
     * 跳转到WRITE_SETTINGS设置页面,赋予权限
     */
    private void JumpPermissionActivity() {
        // The package: URI makes the settings screen show this app's own toggle.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 9527);
    }


    private void jumpToFileListActivity(String fileName, String filepath) {
        Intent weiboIntent = new Intent(this, FileListActivity.class);
        weiboIntent.putExtra("fileName", fileName);
        // Lowercase filepath key, matching what handleIntent reads.
        weiboIntent.putExtra("filepath", filepath);
        startActivity(weiboIntent);
    }

    private void initData() {
        // The list is created once and then cleared, so the instance given to the adapter is kept
        // across calls.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        // A missing path leaves the list empty. new File throws on a null path, so filepath must
        // have been set.
        File sdCardFile = new File(filepath);
        if (!sdCardFile.exists()) {
            return;
        }
        // listFiles gives no order guarantee, so rows appear in whatever order the file system
        // returns.
        File[] files = sdCardFile.listFiles();
        //目录不可读时listFiles返回null
        if (files == null) {
            return;
        }
        for (File file : files) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("fileName", file.getName());
            map.put("size", FileUtil.getAutoFileOrFilesSize(file.getPath()));
            map.put("filePath", filepath + "/" + file.getName());
            mDataList.add(map);
        }

        // On the first call the adapter does not exist yet, so this notify only takes effect when
        // initData runs after the adapter is set.
        if (fileListAdapter != null) {
            fileListAdapter.notifyDataSetChanged();
        }
    }
}
