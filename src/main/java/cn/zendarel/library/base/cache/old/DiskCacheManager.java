/*
 * Keeps a process-wide DiskLruCache of Java-serialized objects under the app's external files
 * directory, with save, read and remove by string key. init must run before getInstance returns
 * anything but null. Every save or read first calls ensureInitSuccess, which opens the cache again
 * if it is missing or closed, so a cache shut by close comes back on the next save or read. Keys
 * are lowercased before they reach the cache. Keys starting with KEY_PLAY_RECORD are also listed,
 * in first-save order, under KEY_RECORD_KEY.
 */
package cn.zendarel.library.base.cache.old;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;

import cn.zendarel.library.base.cache.DiskLruCache;
import cn.zendarel.library.base.util.SLog;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的相关描述：磁盘缓存管理器
 */
public class DiskCacheManager {
    public static final int CACHE_VERSION = 1;
    public static final int EXTERNAL_STORAGE_CACHE_VERSION = 1;
    //-----缓存的key
    public static final String KEY_DOWNLOAD_ZIP = "key_download_zip";
    public static final String KEY_PLAY_RECORD = "key_play_record";
    public static final String KEY_RECORD_KEY = "key_record_key";
    //---------最大容量64m---------
    private static final long CACHE_MAX_SIZE = 64 * 1024 * 1024;
    /**
     * 10L * 1024L * 1024L = 10,485,760 bytes, computed in long throughout.
     */
    private static final long INTEREST_MAX_CACHE_SIZE = 10L * 1024L * 1024L;

    private static DiskCacheManager instance;
    private final Object mLock = new Object();
    @Nullable
    private DiskLruCache mCache;

    @Nullable
    private DiskLruCache mSdCardCache;

    private Context mContext;

    /**
     * Stores the context so later calls can reopen the cache, then tries to open it at once; a
     * failure leaves mCache null rather than throwing out of init.
     */
    private DiskCacheManager(Context c) {
        mContext = c;
        ensureInitSuccess(c);
    }

    public static DiskCacheManager getInstance() {
        return instance;
    }

    private void ensureInitSuccess(Context c) {
        // Reopens only when nothing is open or the previous cache was closed, so repeated calls on
        // an open cache cost a single check.
        if (mCache == null || mCache.isClosed()) {
            try {
                // 将缓存目录设置为外部存储的应用私有目录
                File path = new File(c.getExternalFilesDir(".shanpao"),"shanpao_train_record/");
                SLog.d("cachepath:" + path.getAbsolutePath());
                if (!path.exists()) path.mkdirs();
                mCache = DiskLruCache.open(path, CACHE_VERSION, CACHE_VERSION, CACHE_MAX_SIZE);
            } catch (IOException e) {
                SLog.e(e);
                mCache = null;
            }
        }
    }

    /**
     * 获取磁盘缓存在SD卡的路径
     *      路径为 外部存储根目录（不可用时为应用缓存目录）下的 .shanpao
     */
    public File getDiskCacheDir(Context context) {
        // The external root is chosen when storage is mounted or built in; for example, a
        // removable card that is unmounted falls back to context.getCacheDir(). File drops the
        // trailing slash, so the result ends in .shanpao.
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = Environment.getExternalStorageDirectory().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + ".shanpao/");
    }

    /**
     * 初始化
     */
    public static void init(Context c) {
        instance = new DiskCacheManager(c);
    }

    private boolean saveObjectInternal(String key, Object obj, DiskLruCache cache) {
        if (cache == null) {
            return false;
        }
        // Lowercasing makes "Key_A" and "key_a" refer to one entry; reads and remove apply the
        // same step.
        key = key.toLowerCase();
        DiskLruCache.Editor editor = null;
        ObjectOutputStream out = null;
        try {
            editor = cache.edit(key);
            if (editor == null) return false;
            // The object is Java-serialized into stream index 0 of the entry, the same index
            // getObjectInternal reads back.
            out = new ObjectOutputStream(editor.newOutputStream(0));
            out.writeObject(obj);
            // Closing before commit flushes the serialized bytes into the entry before it is
            // published.
            out.close();
            editor.commit();
            return true;
        } catch (IOException e) {
            SLog.e("save object stream IOException here" + e);
            if (editor != null) {
                try {
                    // Abort discards the half-written entry so that a later read does not get
                    // partial data.
                    editor.abort();
                } catch (Exception abortException) {
                    SLog.e("save object editor abort exception here" + abortException);
                }
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    SLog.e("save object stream close exception here" + e);
                }
            }
        }
        return false;
    }

    /**
     * 保存对象，将对象缓存到sd卡
     */
    public boolean saveObjToSdCard(String key, Object obj) {
        ensureInitSuccess(mContext);
        // Example: saving "key_play_record_5" reads the list under KEY_RECORD_KEY, appends the key
        // if it is absent and saves the list through this same method. KEY_RECORD_KEY does not
        // start with KEY_PLAY_RECORD, so that nested call goes straight to saveObjectInternal and
        // the recursion stops after one level.
        if (key.startsWith(KEY_PLAY_RECORD)) {
            //-----保存 play record 的顺序
            List<String> keys = (List<String>) getObjFromSdCard(KEY_RECORD_KEY);
            if (keys == null) keys = new ArrayList<>();
            if (!keys.contains(key)) keys.add(key);
            saveObjToSdCard(KEY_RECORD_KEY, keys);
        }
        return saveObjectInternal(key, obj, mCache);
    }
    /**
     * 保存对象，将对象缓存到sd卡
     */
    public boolean saveObject(String key, Object obj) {
        ensureInitSuccess(mContext);
        // Holding mLock keeps two locked saves or reads from using the cache at the same moment;
        // the SdCard variants do not take it.
        synchronized (mLock) {
            return saveObjectInternal(key, obj, mCache);
        }
    }

    @Nullable
    private Object getObjectInternal(String key, DiskLruCache cache) {
        if (cache == null) {
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        ObjectInputStream in = null;
        key = key.toLowerCase();
        try {
            Object obj = null;
            snapshot = cache.get(key);
            // A missing key returns null, the same result as a read failure or a stored null.
            if (snapshot == null) return null;
            in = new ObjectInputStream(snapshot.getInputStream(0));
            obj = in.readObject();
            in.close();
            snapshot.close();
            return obj;
        } catch (IOException | ClassNotFoundException e) {
            // ClassNotFoundException arises when the stored bytes name a class the running app no
            // longer has; the entry then reads as null but stays in the cache.
            SLog.e("getObjectInternal exception here" + e);
            if (snapshot != null) {
                snapshot.close();
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    SLog.e("get object stream close here" + e);
                }
            }
        }
        return null;
    }

    /**
     * 从SD卡的缓存中获取对象
     */
    @Nullable
    public Object getObjFromSdCard(String key) {
        ensureInitSuccess(mContext);
        return getObjectInternal(key, mCache);
    }

    /**
     * 获取对象
     */
    @Nullable
    public Object getObject(String key) {
        ensureInitSuccess(mContext);
        synchronized (mLock) {
            return getObjectInternal(key, mCache);
        }
    }
    /**
     * 删除key出缓存的数据
     */
    public void remove(String key) {
        try {
            // Unlike save and read, remove does not reopen the cache first, so it does nothing
            // while mCache is null.
            if (mCache != null) {
                key = key.toLowerCase();
                mCache.remove(key);
            }
        } catch (IOException e) {
            SLog.e(e);
        }
    }

    /**
     * 关闭缓存管理器
     */
    public void close() {
        // Each cache is closed in its own try, so a failure on the first still lets the second
        // close.
        if (mSdCardCache != null) {
            try {
                mSdCardCache.close();
            } catch (IOException e) {
                SLog.e(e);
            }
        }
        try {
            if (mCache != null) {
                mCache.close();
            }
        } catch (IOException e) {
            SLog.e(e);
        }
    }
}
