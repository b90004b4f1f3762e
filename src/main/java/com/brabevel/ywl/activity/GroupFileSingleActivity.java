/*
 * Shows one group file from the serialized "dataMap" extra and drives an OkDownload task for it
 * through a single button. The button's label follows the task's Progress. On open, an existing
 * task under the same tag is reattached. Otherwise the first tap creates a task in a per-user
 * group folder, later taps start or resume it, and a finished task opens the file instead.
 * GroupFileListener sends each progress change to showState, and on finish it unpacks a zip on a
 * background thread before refreshing the label. The task field is shared with that thread, which
 * clears it when extraction fails.
 */
package com.brabevel.ywl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.brabevel.ywl.R;
import com.brabevel.ywl.other.Constanst;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.util.HashMap;

/**
 * 群文件: downloads one group file under the key GroupFolderListActivity looks up
 * ((url + userPhoneNum).trim()); extra1 holds the title and, for a zip, extra3 the folder it is
 * unpacked into. A finished file opens here as well.
 */
public class GroupFileSingleActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_file_name;
    private TextView tv_download;
    /**
     * Read from the "dataMap" Serializable extra. initView dereferences it, so starting without
     * the extra throws NullPointerException.
     */
    private HashMap<String, Object> dataMap;
    private String url;
    /**
     * Serves as both the OkDownload task tag and the listener tag; onDestroy unregisters with it.
     */
    private String tag;
    private DownloadTask task;

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            dataMap = (HashMap<String, Object>) intent.getSerializableExtra("dataMap");
        }
    }

    @Override
    public void beforeInitView() {
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_group_file_single);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("群文件");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_file_name = findViewById(R.id.tv_file_name);
        // "title" and "url" are turned into strings with + "", so a missing key gives "null".
        tv_file_name.setText(dataMap.get("title") + "");
        tv_download = findViewById(R.id.tv_download);
        url = dataMap.get("url") + "";
        tag = (url + Constanst.userPhoneNum).trim();
        // Returns an existing task under this tag, for example one started on an earlier visit.
        // That task gets a new listener and shows its current state at once.
        task = OkDownload.getInstance().getTask(tag);
        if (task != null) {
            task.register(new GroupFileListener(tag));
            showState(task.progress);
        }
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A finished task opens its file; otherwise the tap creates the task if needed and
                // starts it.
                if (task != null && task.progress.status == Progress.FINISH) {
                    openFile(task.progress);
                    return;
                }
                if (task == null) {
                    // A sub-folder of the user's download folder, so the resource download lists leave group files out.
                    OkDownload.getInstance().setFolder(Constanst.WDXZ_DOWN_LOAD_PATH + Constanst.userPhoneNum + "/group");
                    // The folder is set on the OkDownload instance just before the request is
                    // built, so this task is saved under it.
                    task = OkDownload.request(tag, OkGo.<File>get(url))
                            .save()
                            .fileName(url.substring(url.lastIndexOf("/") + 1))
                            .register(new GroupFileListener(tag));
                    // extra1 keeps the title, which openFile passes on as the file name for an
                    // unpacked folder.
                    task.progress.extra1 = dataMap.get("title") + "";
                }
                // start() is also used to resume a task that was paused or stopped with an error.
                task.start();
            }
        });
    }

    private void showState(Progress progress) {
        if (progress.status == Progress.FINISH) {
            tv_download.setText("打开");
        } else if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            // fraction runs from 0 to 1 and the cast truncates, so 0.374 shows "下载中 37%".
            tv_download.setText("下载中 " + (int) (progress.fraction * 100) + "%");
        } else {
            // NONE covers a task never started or one reset after a failed unzip; any other status
            // shows the resume wording.
            tv_download.setText(progress.status == Progress.NONE ? "下载" : "继续下载");
        }
    }

    private void openFile(Progress progress) {
        Intent intent;
        // extra3 is set only after a zip unpacks, so its presence selects the folder view. Other
        // files open directly by name and path.
        if (progress.extra3 != null) {
            intent = new Intent(this, FileListActivity.class);
            intent.putExtra("fileName", progress.extra1 + "");
            intent.putExtra("filepath", progress.extra3 + "");
        } else {
            intent = new Intent(this, SourceDownloadSeeFileActivity.class);
            intent.putExtra("fileName", progress.fileName);
            intent.putExtra("filePath", progress.filePath);
        }
        startActivity(intent);
    }

    private class GroupFileListener extends DownloadListener {

        GroupFileListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            showState(progress);
        }

        @Override
        public void onProgress(Progress progress) {
            // FINISH is skipped here because onFinish sets its own "解压中..." label and later the
            // final state.
            if (progress.status != Progress.FINISH) {
                showState(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            showState(progress);
        }

        @Override
        public void onFinish(File file, final Progress progress) {
            // Shown for every finished file, zip or not, until the worker thread posts showState.
            tv_download.setText("解压中...");
            // A zip is unpacked next to it; GroupFolderListActivity then lists that folder.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The match ignores case, so "A.ZIP" counts. dir drops the last four
                    // characters, for example "a.zip" becomes folder + "/a".
                    if (progress.fileName.toLowerCase().endsWith(".zip")) {
                        String dir = progress.folder + "/" + progress.fileName.substring(0, progress.fileName.length() - 4);
                        try {
                            ZipFile zipFile = new ZipFile(progress.filePath);
                            // Entry names are decoded as GBK instead of the library default.
                            zipFile.setFileNameCharset("GBK");
                            zipFile.extractAll(dir);
                            // Saving stores extra3 with the task, so openFile finds the unpacked
                            // folder on later visits too.
                            progress.extra3 = dir;
                            task.save();
                        } catch (ZipException e) {
                            e.printStackTrace();
                            // On failure remove(true) deletes the downloaded file and the task is
                            // cleared, so the label shows "下载" and the next tap downloads again.
                            progress.status = Progress.NONE;
                            task.remove(true);
                            task = null;
                        }
                    }
                    // The label is a view, so the worker thread posts showState back to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showState(progress);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void onRemove(Progress progress) {
            showState(progress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // Removes only this activity's listener; the download itself keeps running.
            task.unRegister(tag);
        }
    }

    @Override
    public void afterInitView() {
    }

    @Override
    protected void Response(String code, String msg, String url, Object result) {
    }
}
