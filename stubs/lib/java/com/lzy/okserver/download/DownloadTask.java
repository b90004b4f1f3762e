// Stand-in for okserver: a small working replacement written for this project from its call sites.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url with okhttp3 on a background thread into folder/fileName. A paused task
 * resumes from the bytes already on disk when the server answers a Range request with 206.
 */
public class DownloadTask {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long PROGRESS_INTERVAL_MS = 300;

    public Progress progress;
    private GetRequest request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile boolean stopRequested;
    private volatile boolean removed;
    private volatile Call call;

    public DownloadTask(String tag, GetRequest request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
        progress.date = System.currentTimeMillis();
    }

    /** A task rebuilt from a saved record. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.request = new GetRequest(progress.url);
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            progress.status = Progress.PAUSE;
        }
    }

    /** Stores the task with OkDownload and its record with DownloadManager. */
    public DownloadTask save() {
        OkDownload.getInstance().getTaskMap().put(progress.tag, this);
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener.tag);
        }
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        if (!OkDownload.getInstance().getTaskMap().containsKey(progress.tag)) {
            OkDownload.getInstance().getTaskMap().put(progress.tag, this);
        }
        stopRequested = false;
        removed = false;
        progress.status = Progress.WAITING;
        progress.exception = null;
        // Each start() spawns its own thread, so any number of downloads run at once. okserver
        // instead hands tasks to a shared thread pool with a limited size, where extra tasks wait
        // in WAITING.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "DownloadTask").start();
    }

    public void pause() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            stopRequested = true;
            Call running = call;
            if (running != null) {
                running.cancel();
            }
        }
    }

    public void remove() {
        remove(false);
    }

    public void remove(boolean isDeleteFile) {
        removed = true;
        pause();
        OkDownload.getInstance().getTaskMap().remove(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (isDeleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        progress.status = Progress.NONE;
        postRemove();
    }

    private void download() {
        // When no name was set, the file takes the url text after the last '/', including any
        // query string. okserver also looks at the response headers when it picks a file name.
        if (progress.fileName == null) {
            String url = progress.url;
            progress.fileName = url.substring(url.lastIndexOf('/') + 1);
        }
        File dir = new File(progress.folder);
        dir.mkdirs();
        File file = new File(dir, progress.fileName);
        progress.filePath = file.getAbsolutePath();

        long offset = 0;
        if (file.exists() && progress.currentSize > 0 && file.length() == progress.currentSize) {
            offset = progress.currentSize;
        }
        Request.Builder builder = request.generateRequest();
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        if (stopRequested) {
            stopped();
            return;
        }
        progress.status = Progress.LOADING;
        postStart();
        Response response = null;
        try {
            call = CLIENT.newCall(builder.build());
            response = call.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = offset > 0 && response.code() == 206;
            if (!append) {
                offset = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : length + offset;
            progress.currentSize = offset;
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long lastPost = 0;
                long lastSize = progress.currentSize;
                long lastTime = System.currentTimeMillis();
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (stopRequested) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1.0f / progress.totalSize;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        if (now > lastTime) {
                            progress.speed = (progress.currentSize - lastSize) * 1000 / (now - lastTime);
                        }
                        lastSize = progress.currentSize;
                        lastTime = now;
                        lastPost = now;
                        // Progress reaches DownloadManager only on pause, error or finish, not
                        // during the transfer, unlike okserver, which also updates its database as
                        // progress changes.
                        postProgress();
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (stopRequested) {
                stopped();
                return;
            }
            progress.totalSize = progress.currentSize;
            progress.fraction = 1.0f;
            progress.speed = 0;
            progress.status = Progress.FINISH;
            DownloadManager.getInstance().replace(progress);
            postProgress();
            postFinish(file);
        } catch (IOException e) {
            if (stopRequested) {
                stopped();
            } else {
                progress.speed = 0;
                progress.status = Progress.ERROR;
                progress.exception = e;
                DownloadManager.getInstance().replace(progress);
                postError();
            }
        } finally {
            call = null;
            if (response != null) {
                response.close();
            }
        }
    }

    /** Ends a run stopped by pause() or remove(); a removed task leaves no record behind. */
    private void stopped() {
        progress.speed = 0;
        if (removed) {
            progress.status = Progress.NONE;
            return;
        }
        progress.status = Progress.PAUSE;
        DownloadManager.getInstance().replace(progress);
        postProgress();
    }

    private List<DownloadListener> listenerList() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    private void postStart() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onStart(progress);
                }
            }
        });
    }

    private void postProgress() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    private void postError() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onProgress(progress);
                    listener.onError(progress);
                }
            }
        });
    }

    private void postFinish(final File file) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onFinish(file, progress);
                }
            }
        });
    }

    private void postRemove() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) {
                    listener.onRemove(progress);
                }
            }
        });
    }
}
