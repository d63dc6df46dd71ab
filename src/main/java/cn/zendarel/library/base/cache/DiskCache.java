/*
 * Stores strings, and objects serialized with Gson, in a DiskLruCache keyed by the MD5 digest of
 * the caller's key. Each value gets a suffix recording its creation time and lifetime. get()
 * parses that suffix, deletes expired entries and returns the value with the suffix stripped. A
 * lazily built default instance sits in a holder, while getDiskCache() keeps one instance per
 * directory in MemoryCache. The directory is the external or internal app cache, and the size
 * limit is 1/50 of the filesystem, clamped to 5–64 MB.
 */
package cn.zendarel.library.base.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.MD5Utils;

import java.io.File;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiskCache implements ICache {
    private static final int MAX_DISK_CACHE_SIZE = 1024 * 1024 * 64; // 64M
    private static final int MIN_DISK_CACHE_SIZE = 1024 * 1024 * 5; // 5M

    /**
     * Stays null when the directory could not be created or opening failed; every public method
     * then does nothing or returns null or false.
     */
    private DiskLruCache mCache;

    private File mDiskDir;

    private long mDiskMaxSize;

    /**
     * Lifetime in milliseconds written into later puts; -1, the default, means never expire. It is
     * per instance, so setCacheTime on the shared default affects all later writes through it.
     */
    private long mCacheTime = -1;

    // Expressions used for matching time
    private Pattern mCompile;

    private DiskCache(String diskDir, boolean useInternalCache) {
        File cacheDir = getDiskCacheDir(diskDir, useInternalCache);
        init(cacheDir, calculateDiskCacheSize(cacheDir));
    }

    private DiskCache() {
        this("disk_cache", false);
    }

    private void init(File diskCache, long diskMaxSize) {
        mCompile = Pattern.compile("@createTime\\{(\\d+)\\}expireMills\\{((-)?\\d+)\\}@");
        // A size of 0 comes only from a directory that could not be created, and it leaves the
        // cache disabled, as does a logged open failure.
        if (diskMaxSize == 0) {
            return;
        }
        try {
            mDiskDir = diskCache;
            mDiskMaxSize = diskMaxSize;
            mCache = DiskLruCache.open(diskCache, AppUtils.getVersionCode(), 1, diskMaxSize);
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    public static DiskCache getDefault() {
        return DiskCacheHolder.instance;
    }

    /**
     * Holder class initialization runs on the first getDefault() call, and the JVM does it once,
     * so the default cache is created lazily and only once.
     */
    private static class DiskCacheHolder {
        static DiskCache instance = new DiskCache();
    }

    public static DiskCache getDiskCache(String dir, boolean useInternalCache) {
        // The lookup uses dir alone, so a later call with a different useInternalCache gets the
        // first instance. A failed open is not cached, so the next call retries.
        DiskCache instance = MemoryCache.get().get(dir, DiskCache.class);
        if (instance == null) {
            instance = new DiskCache(dir, useInternalCache);
            if (instance.mCache != null) {
                MemoryCache.get().put(dir, instance);
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        // Empty keys or values are ignored, which also drops the null produced by put(key, T) for
        // a null object.
        if (mCache == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        key = getMd5Key(key);
        try {
            if (!TextUtils.isEmpty(get(key))) {
                mCache.remove(key);
            }
            DiskLruCache.Editor edit = mCache.edit(key);
            // Example: "abc" written at 1000 ms with mCacheTime -1 is stored as
            // abc@createTime{1000}expireMills{-1}@.
            String tmp = "@createTime{createTime_v}expireMills{expireMills_v}@";
            tmp = tmp.replace("createTime_v", Calendar.getInstance().getTimeInMillis() + "");
            tmp = tmp.replace("expireMills_v", mCacheTime + "");
            String valueWrapper = value + tmp;
            // A null editor means nothing is written. A failed write aborts the edit and rethrows
            // to the outer catch, which logs it.
            if (edit != null) {
                try {
                    edit.set(0, valueWrapper);
                    edit.commit();
                } catch (Exception e) {
                    edit.abort();
                    throw e;
                }
            }
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    @Override
    public <T> void put(@NonNull String key, T value) {
        put(key, value == null ? (String) null : GsonUtils.getGson().toJson(value));
    }

    @Override
    public String get(@NonNull String key) {
        if (mCache == null) {
            return null;
        }
        String value = null;
        try {
            key = getMd5Key(key);
            DiskLruCache.Snapshot snapshot = mCache.get(key);
            if (snapshot != null) {
                value = snapshot.getString(0);
                if (!TextUtils.isEmpty(value)) {
                    Matcher matcher = mCompile.matcher(value);
                    long createTime = 0L;
                    long expireMills = 0L;
                    // Keeps the last match, which is the suffix put() appended at the end.
                    while (matcher.find()) {
                        createTime = Long.parseLong(matcher.group(1));
                        expireMills = Long.parseLong(matcher.group(2));
                    }
                    int index = value.indexOf("@createTime");
                    Calendar calendar = Calendar.getInstance();
                    long nowTime = calendar.getTimeInMillis();
                    // Example: an entry created at 1000 with lifetime 500 counts as expired from
                    // 1500 on and is removed. A value with no suffix leaves both at 0, and since 0
                    // is not -1, it is treated as expired and deleted.
                    if (createTime + expireMills <= nowTime && expireMills != -1) {
                        mCache.remove(key); // Then remove the failed cache
                        value = null;
                    } else {
                        value = value.substring(0, index);
                    }
                } else {
                    value = null;
                }
            }
        } catch (Exception e) {
            SLog.e(e);
            value = null;
        }
        return value;
    }

    @Override
    public <T> T get(@NonNull String key, @NonNull Class<T> clazz) {
        T value = null;
        try {
            value = GsonUtils.toObject(get(key), clazz);
        } catch (Exception e) {
            SLog.e(e);
        }
        return value;
    }

    @Override
    public void remove(@NonNull String key) {
        if (mCache == null) {
            return;
        }
        try {
            key = getMd5Key(key);
            mCache.remove(key);
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    @Override
    public boolean contains(@NonNull String key) {
        if (mCache == null) {
            return false;
        }
        boolean contain = false;
        try {
            key = getMd5Key(key);
            DiskLruCache.Snapshot snapshot = mCache.get(key);
            // Only checks that an entry exists; an expired entry still counts until get() removes
            // it.
            contain = snapshot != null;
            if (snapshot != null) {
                snapshot.close();
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        return contain;
    }

    public boolean isClosed() {
        return mCache == null || mCache.isClosed();
    }

    @Override
    public void clear() {
        if (mCache == null) {
            return;
        }
        try {
            mCache.delete();
            // Reopens with the saved directory and size so the instance stays usable after the
            // wipe.
            mCache = DiskLruCache.open(mDiskDir, AppUtils.getVersionCode(), 1, mDiskMaxSize);
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    public DiskCache setCacheTime(long cacheTime) {
        this.mCacheTime = cacheTime;
        return this;
    }

    private String getMd5Key(String key) {
        // Every public method hashes the raw key here, so the same raw key always reaches the same
        // entry.
        return MD5Utils.getMessageDigest(key.getBytes());
    }


    /**
     * Example: ("disk_cache", false) with external storage available gives <external cache
     * dir>/disk_cache. Otherwise, or with useInternalCache true, the internal cache dir is used.
     */
    private static File getDiskCacheDir(String uniqueName, boolean useInternalCache) {
        Context context = AppUtils.getContext();
        String cacheName;
        // Check if you have media resources --> External else Internal
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable())
                && context.getExternalCacheDir() != null
                && !useInternalCache) {
            // external {/sdcard/Android/data/<application package>/cache/}
            cacheName = context.getExternalCacheDir().getPath();
        } else {
            // internal (data/data/<application package>/cache/}
            cacheName = context.getCacheDir().getPath();
        }
        return new File(cacheName + File.separator + uniqueName);
    }

    /**
     * Calculate the size of the cache file (1/50 of the total space, kept between 5M and 64M)
     */
    private static long calculateDiskCacheSize(File diskDir) {
        long size = 0;
        try {
            // mkdir creates only the last level. A failure returns 0 without clamping, which
            // disables the cache.
            if (!diskDir.exists() && !diskDir.mkdir()) {
                return 0;
            }
            StatFs stats = new StatFs(diskDir.getAbsolutePath());
            // The long cast keeps block count times block size from overflowing int.
            size = stats.getBlockCount() * (long) stats.getBlockSize() / 50;
        } catch (Exception e) {
            SLog.e(e);
        }
        // Example: a 32 GB filesystem gives about 655 MB, which is clamped to 64 MB. A 100 MB
        // filesystem gives 2 MB, which is raised to 5 MB. A StatFs failure leaves size 0, which
        // becomes 5 MB.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }
}
