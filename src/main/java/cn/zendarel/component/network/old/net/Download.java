/*
 * Runs resumable HTTP downloads: each URL's progress is kept in a DownloadCacheBean in the disk
 * cache, bytes go to a temporary file that is renamed when complete, and events reach the caller's
 * ResCallBack on the UI thread. The static collections downloadingUrl and pauseUrl, guarded by the
 * shared lock object, track which URLs are active and which should stop. download registers the
 * URL and then blocks its thread for the whole transfer, while saveFile polls pauseUrl between
 * reads. DownloadRunnable delivers each event and, after a success, failure or pause, removes the
 * URL from both collections.
 */
package cn.zendarel.component.network.old.net;

import android.net.Uri;
import android.text.TextUtils;

import cn.zendarel.component.network.old.net2.TestHttp;
import cn.zendarel.component.network.old.net2.download.DownloadCacheBean;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.SLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class Download {
    /**
     * Maps each active URL to its callback through a SoftReference, so the callback can be
     * collected and its events then dropped; a second download call for the same URL only replaces
     * this entry.
     */
    private static HashMap<String, SoftReference<ResCallBack>> downloadingUrl = new HashMap<>();
    /**
     * Polled by saveFile between reads. An entry stays until the pause, success or failure event is
     * handled.
     */
    private static List<String> pauseUrl = new ArrayList<>();
    /**
     * Lock for both collections; the public download releases it before the network transfer
     * starts.
     */
    private static final Object object = new Object();

    /**
     * Only marks the URL, and the transfer loop sees the mark at its next read and stops. The mark
     * is added on a new thread so the caller does not wait for the lock, and a URL that is not
     * currently downloading is ignored.
     */
    public static void pauseDownload(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (object) {
                    if (downloadingUrl.containsKey(url))
                        pauseUrl.add(url);
                }
            }
        }).start();
    }

    /**
     * Reads the map size without taking the lock, so the answer is only a snapshot.
     */
    public static boolean isCurrentHaveDownloadingJob() {
        return downloadingUrl.size() > 0;
    }

    /**
     * Blocks the calling thread until the transfer finishes, pauses or fails, because the request
     * is executed synchronously; Android forbids this network call on the main thread.
     */
    public static void download(OkHttpClient _okHttpClient, String _url, String _destpath, final ResCallBack _resCallBack) {
        // Records whether this call put the URL into downloadingUrl, which decides how the catch
        // block reports a failure.
        boolean registered = false;
        try {
            DownloadCacheBean downloadCacheBean = null;
            synchronized (object) {
                // A URL already in progress is not started again: the new callback takes over the
                // events of the running transfer and this call returns at once.
                if (downloadingUrl.containsKey(_url)) {
                    downloadingUrl.put(_url, new SoftReference<ResCallBack>(_resCallBack));
                    return;
                }
                // The cache key is a fixed prefix plus the MD5 of the URL, so a later call for the
                // same URL finds the saved current_size and resumes from it.
                downloadCacheBean = (DownloadCacheBean) DiskCacheManager.getInstance().getObject("key_download_zip" + MD5Utils.getStringMD5(_url));
                if (downloadCacheBean == null) {
                    downloadCacheBean = new DownloadCacheBean();
                    downloadCacheBean.url = _url;
                    downloadCacheBean.current_size = 0;
                    // The temporary file sits beside the destination with a _temp suffix; for
                    // destination /sd/a.zip, destdir is /sd and desttempfilepath is
                    // /sd/a.zip_temp.
                    downloadCacheBean.destdir = new File(_destpath).getParentFile().getAbsolutePath();
                    downloadCacheBean.destfilepath = _destpath;
                    downloadCacheBean.desttempfilepath = _destpath + "_temp";
                    DiskCacheManager.getInstance().saveObjToSdCard("key_download_zip" + MD5Utils.getStringMD5(_url), downloadCacheBean);
                }
                // Any finished file from an earlier run is removed, so the destination reappears
                // only when this transfer completes and renames the temp file.
                new File(downloadCacheBean.destfilepath).delete();
                downloadingUrl.put(_url, new SoftReference<ResCallBack>(_resCallBack));
                registered = true;
            }
            download(_okHttpClient, downloadCacheBean, _url);
        } catch (Exception ex) {
            SLog.d(Download.class.getSimpleName(), ex.getMessage() + "+url=" + _url);
            SLog.w(Download.class.getSimpleName(), ex);
            // If this throws before the URL is registered, the caller's callback is told directly.
            if (registered) {
                // Once registered, the failure goes through DownloadRunnable so the URL is also
                // cleared from both collections.
                postDownlaodMessage(new DownloadRunnable(DownloadRunnable.TYPE_FAILURE, _url).setErr("下载出错").setThrowable(ex));
            } else if (_resCallBack != null) {
                final Throwable throwable = ex;
                // Otherwise there is no map entry for DownloadRunnable to find, so the callback is
                // invoked directly on the UI thread.
                SPExecutor.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _resCallBack.onFailure(0, "下载出错", throwable);
                    }
                });
            }
        }
    }

    private static void download(OkHttpClient okHttpClient, DownloadCacheBean _model, final String _url) throws IOException {
        // The Range header asks the server to resume from current_size; a bean saved at 1048576
        // bytes sends bytes=1048576-, and a new download sends bytes=0-.
        okhttp3.Request request = new okhttp3.Request.Builder().url(_model.url).addHeader("RANGE", "bytes=" + _model.current_size + "-").build();//断点续传要用到的，指示下载的区间
        Uri uri = Uri.parse(_model.url);
        Response response;
        // URLs whose host contains the app's own domain use the supplied client; any other host
        // gets a new client with 30-second connect, read and write timeouts, plus TestHttp's
        // network interceptor when one is set.
        if (uri != null && uri.getHost().contains("sportsapp.example")) {
            response = okHttpClient.newCall(request).execute();
        } else {
            OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
            if (TestHttp.get().getNetworkInterceptor() != null) {
                mBuilder.addNetworkInterceptor(TestHttp.get().getNetworkInterceptor());
            }
            OkHttpClient client = mBuilder
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            response = client.newCall(request).execute();
        }
        if (response.isSuccessful()) {
            // On resume, a response without Content-Range is treated as the whole file, so
            // progress restarts at zero and total becomes the full length; with the header,
            // current_size and total stay as saved.
            if (_model.current_size != 0) {
                String header = response.header("Content-Range");
                if (TextUtils.isEmpty(header)) {
                    _model.current_size = 0;
                    _model.total = response.body().contentLength();
                    DiskCacheManager.getInstance().saveObjToSdCard("key_download_zip" + MD5Utils.getStringMD5(_model.url), _model);
                }
            } else {
                // A fresh download records the body length as total and persists the bean before
                // writing starts.
                _model.current_size = 0;
                _model.total = response.body().contentLength();
                DiskCacheManager.getInstance().saveObjToSdCard("key_download_zip" + MD5Utils.getStringMD5(_model.url), _model);
            }
            saveFile(response, _model, _url);
        } else {
            // The unread body is closed before throwing; the exception reaches the public
            // download, which reports a failure.
            response.close();
            throw new IOException("Unexpected code " + response);
        }
    }

    private static void saveFile(Response response, DownloadCacheBean _model, final String _url) {
        byte[] buffer = new byte[2048];
        int len;
        InputStream is = null;
        RandomAccessFile savedFile = null;
        try {
            is = response.body().byteStream();
            File dir = new File(_model.destdir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(_model.desttempfilepath);
            savedFile = new RandomAccessFile(file, "rw");
            // Writing starts at current_size, so resumed bytes follow those already in the temp
            // file; after a reset to zero the temp file is overwritten from its start.
            savedFile.seek(_model.current_size);// 从当前进度开始继续下载
            long lastSaveCacheTime = 0;
            long lastLoadingTime = 0;
            while ((len = is.read(buffer)) != -1) {
                boolean paused;
                // The pause mark is checked under the lock before each chunk is written, so a
                // pause takes effect within one 2048-byte read.
                synchronized (object) {
                    paused = pauseUrl.contains(_url);
                }
                if (paused) {
                    // Returning here keeps the temp file and the last saved bean, which can lag by
                    // up to two seconds of data; a later download resumes from that saved size and
                    // rewrites the bytes after it.
                    postDownlaodMessage(new DownloadRunnable(DownloadRunnable.TYPE_PAUSE, _url));
                    return;
                }
                savedFile.write(buffer, 0, len);
                _model.current_size += len;//记录下载的进度
                long currentTime = System.currentTimeMillis();
                // Progress is persisted at most once every two seconds and reported at most once a
                // second, so a steady transfer produces about one save for every two progress
                // events.
                if (currentTime - lastSaveCacheTime > 2 * 1000) {
                    lastSaveCacheTime = currentTime;
                    DiskCacheManager.getInstance().saveObjToSdCard("key_download_zip" + MD5Utils.getStringMD5(_model.url), _model);//保存记录到本地，下次进行断点续传
                }
                if (currentTime - lastLoadingTime > 1 * 1000) {
                    lastLoadingTime = currentTime;
                    postDownlaodMessage(new DownloadRunnable(DownloadRunnable.TYPE_ING, _url).setTotal(_model.total).setCurrent(_model.current_size));
                }
            }
            // 以断点下载情况只能在进度下载完毕重命名文件
            file.renameTo(new File(_model.destfilepath));
            // The resume record is removed only after the rename, so a new download of this URL
            // starts again from zero.
            DiskCacheManager.getInstance().remove("key_download_zip" + MD5Utils.getStringMD5(_model.url));
            postDownlaodMessage(new DownloadRunnable(DownloadRunnable.TYPE_SUCCESS, _url));
        } catch (Exception ex) {
            SLog.d("Download", "error message:" + ex.getMessage() + "\nurl=" + _url);
            // Read, write and file errors end as a failure event, while the temp file and the
            // saved bean stay for a later resume.
            postDownlaodMessage(new DownloadRunnable(DownloadRunnable.TYPE_FAILURE, _url).setErr("下载出错").setThrowable(ex));
        } finally {
            // Both streams are closed on every exit path, including the return after a pause.
            try {
                if (is != null) {
                    is.close();
                }
                if (savedFile != null) {
                    savedFile.close();
                }
            } catch (IOException ex) {
                SLog.e(ex);
            }
        }
    }

    private static void postDownlaodMessage(DownloadRunnable _runnable) {
        SPExecutor.get().runOnUiThread(_runnable);
    }

    /**
     * Carries one download event to the UI thread; type selects the callback method that runs, and
     * only the fields set for that type carry meaning.
     */
    private static class DownloadRunnable implements Runnable {

        private static final int TYPE_SUCCESS = 1;
        private static final int TYPE_FAILURE = 2;
        private static final int TYPE_ING = 3;
        /**
         * TYPE_PAUSE has no callback method, so a pause is never announced to the caller; its only
         * effect is clearing the URL's entries.
         */
        private static final int TYPE_PAUSE = 4;

        private int type;
        private String url;
        private String err;
        private Throwable throwable;
        private long total;
        private long current;

        public DownloadRunnable(int _type, String _url) {
            this.type = _type;
            this.url = _url;
        }

        public String getErr() {
            return err;
        }

        public DownloadRunnable setErr(String err) {
            this.err = err;
            return this;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public DownloadRunnable setThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

        public long getTotal() {
            return total;
        }

        public DownloadRunnable setTotal(long total) {
            this.total = total;
            return this;
        }

        public long getCurrent() {
            return current;
        }

        public DownloadRunnable setCurrent(long current) {
            this.current = current;
            return this;
        }

        @Override
        public void run() {
            // The callback is looked up when the event runs, so it reaches whichever callback was
            // registered last for the URL; a collected or missing callback means the event is
            // dropped.
            SoftReference<ResCallBack> softReference = downloadingUrl.get(url);
            if (softReference != null) {
                ResCallBack resCallBack = softReference.get();
                if (resCallBack != null) {
                    switch (type) {
                        case TYPE_SUCCESS:
                            // Success passes no parsed object and no response string; the result
                            // is the file at destfilepath.
                            resCallBack.onSuccess(null, null);
                            break;
                        case TYPE_FAILURE:
                            resCallBack.onFailure(0, err, throwable);
                            break;
                        case TYPE_ING:
                            resCallBack.onLoading(total, current);
                            break;
                    }
                }
            }
            // Failure, success and pause each remove the URL from both collections on a separate
            // thread that takes the lock, so the UI thread never waits for it; a progress event
            // leaves them untouched.
            if (type == TYPE_FAILURE || type == TYPE_SUCCESS) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (object) {
                            downloadingUrl.remove(url);
                            pauseUrl.remove(url);
                        }
                    }
                }).start();
            } else if (type == TYPE_PAUSE) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (object) {
                            downloadingUrl.remove(url);
                            pauseUrl.remove(url);
                        }
                    }
                }).start();
            }
        }
    }
}
