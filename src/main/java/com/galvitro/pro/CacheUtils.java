/*
 * Static helpers for the disk cache: measuring usable bytes in a directory, choosing the external
 * or internal cache directory, building cache file paths, and turning a URL into a cache key.
 * hashKey yields 32 lowercase hex characters from MD5, the length that CachePlayer2's isCacheKey
 * requires.
 */
package com.galvitro.pro;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheUtils
{
    /**
     * Any exception yields 0.
     */
    public static long getFreeSpace(File cacheDir)
    {
        try {
            if (AndroidVersion.hasGingerbread()) {
                return cacheDir.getUsableSpace();
            }

            StatFs statFs = new StatFs(cacheDir.getPath());
            // The int block size is widened to long before multiplying, so 4096-byte blocks ×
            // 1,000,000 blocks gives 4,096,000,000 without int overflow.
            return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        }
        catch (Exception e) {

        }
        return 0;
    }

    public static File getExternalCacheDirectory(Context context)
    {
        if (AndroidVersion.hasFroyo()) {
            return context.getExternalCacheDir();
        }

        return new File(Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/" + context.getPackageName() +"/cache/");
    }

    /**
     * Uses the external cache when external storage is mounted, and otherwise the internal one;
     * filePath is appended after a separator.
     */
    public static File getCacheFile(Context context, String filePath)
    {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = getExternalCacheDirectory(context).getPath();
        }
        else {
            cachePath = context.getCacheDir().getPath();
        }

        return new File(cachePath + File.separator + filePath);
    }

    /**
     * getBytes uses the platform default charset. The fallback is a decimal hashCode string, which
     * is not 32 characters long and so never passes isCacheKey.
     */
    public static String hashKey(String key)
    {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte like -1 into "ff", and single-digit results
            // get a leading 0, so each byte adds exactly two characters.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1)
                sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }
}
