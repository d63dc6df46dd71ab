/*
 * Maps an ad url to a cache file name and finds, deletes or places that file in the external or
 * internal cache directory. getFilePrefixName and getSuffixe together produce the name.
 * getFilePath checks external storage before internal, and fileExists and deleteFile are built on
 * it.
 */
package com.zendarel.utils.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.zendarel.utils.Logger2;

import java.io.File;
import java.util.UUID;

/**
 * 文件存储策略和查询策略
 */
public class FileCacheUtil {

	private static final int MIN_INTERNAL_SPACE_MB = 10;

	private static final int MIN_EXTERNAL_SPACE_MB = 10;

	private static final int BYTES_PER_MB = 1048576;

	/**
	 * 根据url查询对应文件地址，如果缓存中没有相应文件，那么就直接返回null
	 * 
	 * @param url
	 */
	public static String getFilePath(Context context, String url) {
		// Returns null for an empty url or when neither directory holds the file. A copy in
		// external storage wins over one in internal storage.
		String filepath = null;
		if (!TextUtils.isEmpty(url)) {
			String suffix = getSuffixe(url);
			String filename = getFilePrefixName(url) + "." + suffix;
			String externalDir = getExternalCache(context);
			String internalDir = getInternalCache(context);
			String externalPath = externalDir + File.separator + filename;
			String internalPath = internalDir + File.separator + filename;
			if (new File(externalPath).exists()) {
				filepath = externalPath;
			} else if (new File(internalPath).exists()) {
				filepath = internalPath;
			}
		}
		return filepath;
	}

	public static boolean fileExists(Context context, String url) {
		String filepath = getFilePath(context, url);
		if (filepath != null) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean deleteFile(Context context, String url) {
		String filepath = getFilePath(context, url);
		if (!TextUtils.isEmpty(filepath)) {
			File filed = new File(filepath);
			if (filed.exists()) {
				return filed.delete();
			}
		}
		return false;
	}

	/**
	 * Checks run in the order jpg, png, mp4, mp3, gif, and a later match overwrites an earlier
	 * one, so "a.jpg?x.gif" gives "gif". Matching is case-sensitive and can hit anywhere in the
	 * url; no match gives an empty string.
	 */
	public static String getSuffixe(String url) {
		String suffix = "";
		if (url.contains(".jpg")) {
			suffix = "jpg";
		}

		if (url.contains(".png")) {
			suffix = "png";
		}

		// 视频格式
		if (url.contains(".mp4")) {
			suffix = "mp4";
		}

		// 音频格式
		if (url.contains(".mp3")) {
			suffix = "mp3";
		}

		if (url.contains(".gif")) {
			suffix = "gif";
		}
		return suffix;
	}

	private static String getFileName(String url, String suffix) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffix)) {
			throw new NullPointerException("url or fileSuffix is null");
		}
		return getFilePrefixName(url) + "." + suffix;
	}

	/**
	 * 根据url的哈希值生成文件名前缀，相同的url得到相同的名称
	 * 
	 * @param url
	 */
	public static String getFilePrefixName(String url) {
		// Builds a UUID from the whole url's hashCode and, for urls longer than five characters,
		// the hashCode of its second half. For "abcdefgh" that half is "efgh", starting at index
		// 8/2 = 4. The same url always gives the same name, and an empty url gives null.
		String fileName = null;
		if (!TextUtils.isEmpty(url)) {
			int rLength = url.length();

			UUID uuid = null;
			if (rLength > 5) {
				uuid = new UUID(url.hashCode(), url.substring(
						rLength / 2, rLength).hashCode());
			} else {
				uuid = new UUID(url.hashCode(), 0);
			}
			fileName = uuid.toString();
		}
		return fileName;
	}

	/**
	 * 获取外部存储
	 */
	public static String getExternalCache(Context context) {
		// Returns an empty string when storage is not mounted, has less than 10 MB free, or
		// getExternalCacheDir returns null.
		String cache = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			int avialbeSpace = freeSpaceOnSd();
			if (MIN_EXTERNAL_SPACE_MB > avialbeSpace) {
				Logger2.warn("Ad_Android_SDK","Insufficient storage space, please free storage manually!");
			} else {
				File dir = context.getExternalCacheDir();
				if (dir != null) {
					cache = dir.getPath();
				}
			}
		} else {
			Logger2.info("Ad_Android_SDK",  "get sdcard write permission failed!");
		}
		return cache;
	}

	/**
	 * 获取内部存储
	 */
	public static String getInternalCache(Context context) {
		String cache = "";
		File file = context.getCacheDir();
		if (file != null && !TextUtils.isEmpty(file.getPath())) {
			cache = file.getPath();
		}
		return cache;
	}

	/**
	 * free space on the SD-Card
	 *
	 * @return number of megabytes available on the external storage
	 */
	private static int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Multiplying as doubles avoids int overflow on large cards. For example, 25,000 blocks of
		// 4096 bytes is 102,400,000 bytes, or 97.66 MB, which is truncated to 97.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * stat
				.getBlockSize()) / BYTES_PER_MB;

		return (int) sdFreeMB;
	}

}
