package com.zendarel.utils.download.core.manager;

import android.content.Context;
import android.content.Intent;

import com.zendarel.utils.Logger2;
import com.zendarel.utils.download.database.DownloadConstants;
import com.zendarel.utils.download.database.DownloadTask;
import com.zendarel.utils.download.database.DownloadTaskDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the files of ad apps into the app's files folder (DOWNLOAD_DIR) one after another,
 * keeps each task in the DownloadTask6 table and tells the listeners with intents whose action
 * is one of DownloadConstants.ACTION_* ("url" extra; "download_percent" while running,
 * "file_path" when finished).
 */
public class DownloadManager {

    public interface DownloadListener {
        void onError(int errorCode, Intent intent);

        void onStatusChanged(Intent intent);

        void onEvent(Intent intent);
    }

    private static DownloadManager instance;

    private final Context context;
    private final DownloadTaskDao dao;
    private final Map<String, DownloadListener> listeners = new ConcurrentHashMap<String, DownloadListener>();
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        this.dao = new DownloadTaskDao(this.context);
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void addListener(String tag, DownloadListener listener) {
        listeners.put(tag, listener);
    }

    /**
     * The stored task of this url, or null.
     */
    public DownloadTask getTask(String url) {
        return dao.findByUrl(url);
    }

    public void startDownload(final String title, final String url) {
        cancelled.remove(url);
        DownloadTask task = dao.findByUrl(url);
        if (task == null) {
            task = new DownloadTask(0, 0, title, url, null, null, null, DownloadConstants.STATE_NEW, 0, 0, 0,
                    true, null, 0, false, false, false, false, false, null, null, fileName(url));
            task.id = (int) dao.insertTask(task);
        }
        final DownloadTask pending = task;
        pending.status = DownloadConstants.STATE_PENDING;
        dao.updateTask(pending);
        notifyStatus(DownloadConstants.ACTION_PENDING, url, null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(pending);
            }
        });
    }

    public void cancelDownload(String title, String url) {
        cancelled.add(url);
        DownloadTask task = dao.findByUrl(url);
        if (task != null) {
            dao.removeTask(task.id);
        }
        notifyStatus(DownloadConstants.ACTION_REMOVED, url, null);
    }

    private void download(DownloadTask task) {
        if (cancelled.contains(task.url)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            File dir = new File(context.getFilesDir(), DownloadConstants.DOWNLOAD_DIR);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dir);
            }
            File file = new File(dir, task.fsname);
            task.filePath = file.getAbsolutePath();
            task.status = DownloadConstants.STATE_STARTED;
            dao.updateTask(task);
            notifyStatus(DownloadConstants.ACTION_STARTED, task.url, null);

            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                fail(task, code);
                return;
            }
            task.totalLength = connection.getContentLength();
            task.mimeType = connection.getContentType();
            task.currentLength = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled.contains(task.url)) {
                        out.close();
                        file.delete();
                        return;
                    }
                    out.write(buffer, 0, read);
                    task.currentLength += read;
                    int percent = task.getProgress();
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        Intent running = statusIntent(DownloadConstants.ACTION_RUNNING, task.url);
                        running.putExtra(DownloadConstants.COLUMN_DOWNLOAD_PERCENT, percent);
                        dispatch(running);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            task.status = DownloadConstants.STATE_FINISHED;
            dao.updateTask(task);
            notifyStatus(DownloadConstants.ACTION_FINISHED, task.url, task.filePath);
        } catch (Exception e) {
            Logger2.warn("Ad_Android_SDK", "download failed: " + e);
            fail(task, DownloadConstants.CODE_1001);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(DownloadTask task, int errorCode) {
        task.status = DownloadConstants.STATE_ERROR;
        task.errorCode = errorCode;
        task.retryCount++;
        dao.updateTask(task);
        Intent intent = statusIntent(DownloadConstants.ACTION_ERROR, task.url);
        for (DownloadListener listener : listeners.values()) {
            listener.onError(errorCode, intent);
        }
    }

    private void notifyStatus(String action, String url, String filePath) {
        Intent intent = statusIntent(action, url);
        if (filePath != null) {
            intent.putExtra(DownloadConstants.COLUMN_FILE_PATH, filePath);
        }
        dispatch(intent);
    }

    private Intent statusIntent(String action, String url) {
        Intent intent = new Intent(action);
        intent.putExtra(DownloadConstants.COLUMN_URL, url);
        return intent;
    }

    private void dispatch(Intent intent) {
        for (DownloadListener listener : listeners.values()) {
            listener.onStatusChanged(intent);
        }
    }

    /**
     * The last part of the url path, or a name made from its hash when the path has none.
     */
    private static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        if (name.length() == 0 || name.contains(":")) {
            name = "download_" + Integer.toHexString(url.hashCode());
        }
        return name;
    }
}
