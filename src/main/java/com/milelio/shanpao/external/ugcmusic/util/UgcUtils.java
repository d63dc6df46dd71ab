/*
 * Maps a music id to an .mp3 path in a "UgcMusic" folder under external storage, checks whether
 * such files exist, and downloads into that path. download first makes sure the folder exists. It
 * then hands the url and target path to Request.download and turns that call's three outcomes into
 * the two DownloadCallback calls. CallbackWrapper forwards events to a callback it holds only
 * through a soft reference.
 */
package com.milelio.shanpao.external.ugcmusic.util;

import android.os.Environment;
import android.text.TextUtils;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.external.ugcmusic.interfaces.DownloadCallback;

import java.io.File;
import java.lang.ref.SoftReference;

public class UgcUtils {
    /**
     * Built once when the class loads, from the external storage root at that moment.
     */
    private static final String UGC_MUSIC_DOWNLOAD_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + File.separator + "UgcMusic";

    private UgcUtils() {

    }

    /**
     * For example, id "42" gives <external root>/UgcMusic/42.mp3. The id is not checked, so a null
     * id yields "null.mp3".
     */
    public static String completeFilePath(final String id) {
        return UGC_MUSIC_DOWNLOAD_DIRECTORY + File.separator + id + ".mp3";
    }

    public static boolean hasMp3File(String id) {
        // A null or empty id returns false without touching the file system.
        if (TextUtils.isEmpty(id))
            return false;
        final File file = new File(completeFilePath(id));
        return file.exists();
    }

    /**
     * Same check as hasMp3File, but for any full path rather than an id.
     */
    public static boolean hasFileExist(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        final File file = new File(path);
        return file.exists();
    }

    private static void checkMp3DirectoryExist() {
        final File directoryOfMp3 = new File(UGC_MUSIC_DOWNLOAD_DIRECTORY);
        if (!directoryOfMp3.exists()) {
            directoryOfMp3.mkdir();
        }
    }

    public static void download(final String id, final String url, final DownloadCallback callback) {
        // The folder has to exist before the download writes its target file into it.
        checkMp3DirectoryExist();
        Request.download(url, completeFilePath(id),
                new ResCallBack() {
                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        // A null callback is allowed. Failure and error codes both end up as
                        // onFailure, and success as onComplete.
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(Object o, String s) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onErrCode(String s, String s1) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    class CallbackWrapper implements DownloadCallback {
        /**
         * The soft reference lets the wrapped callback be collected under memory pressure; once it
         * is cleared, both events are silently dropped.
         */
        private SoftReference<DownloadCallback> wrapper;

        public CallbackWrapper(final DownloadCallback callback) {
            wrapper = new SoftReference<DownloadCallback>(callback);
        }

        @Override
        public void onComplete() {
            if (get() != null) {
                get().onComplete();
            }
        }

        @Override
        public void onFailure() {
            if (get() != null) {
                get().onFailure();
            }
        }

        DownloadCallback get() {
            return wrapper.get();
        }
    }
}
