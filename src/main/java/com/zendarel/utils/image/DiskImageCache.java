/*
 * Caches a single image as a file whose directory and name come from an ImageCacheConfig, placed
 * under the app's external cache directory when configured and usable, otherwise under the
 * internal one. The constructor trims that directory once. loadBitmap, saveBitmap and getFilePath
 * each rebuild the same path from the config, so for one config they all point at the same file.
 * Cached files end in ".cache", and a successful read refreshes the file's modification time,
 * which is the age the trim uses to choose what to delete.
 */
package com.zendarel.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.zendarel.utils.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class DiskImageCache {

	/**
	 * Free external space, in MB, below which the external cache is not used and trimming is
	 * forced.
	 */
	private static final int MIN_FREE_MB = 10;
	private static final int MIN_FREE_MB_RESERVE = 10;
	private static final int MAX_CACHE_BYTES = 10 * 1024 * 1024; // 10 MB max cache
	// size
	private static final String CACHE_SUFFIX = ".cache";

	private Context context;
	private ImageCacheConfig config;

	/**
	 * Sorts by lastModified ascending, so after sorting the oldest files come first; a null first
	 * argument sorts before anything.
	 */
	private class FileAgeComparator implements Comparator {
		public int compareByModified(File f1, File f2) {
			if (f1 == null) {
				return -1;
			} else if (f2 == null || f1.lastModified() > f2.lastModified()) {
				return 1;
			} else if (f1.lastModified() == f2.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return compareByModified((File) arg0, (File) arg1);
		}
	}

	/**
	 * Trims the cache directory chosen at construction; a later change to the config's location
	 * does not trigger another trim.
	 */
	public DiskImageCache(Context context, ImageCacheConfig config) {
		this.context = context;
		this.config = config;
		String cacheCleanPath = buildCacheDir();
		trimCache(cacheCleanPath);
	}

	/*
	 * get available external storage space, unit MB
	 */
	private int getAvailableMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Available blocks times block size, converted to whole MB: 2560 blocks of 4096 bytes
		// gives 10.
		return (int) (((double) stat.getAvailableBlocks())
				* ((double) stat.getBlockSize()) / 1048576);
	}

	/*
	 * build the image directory
	 */
	private String buildCacheDir() {
		String cacheSubDir = config.getCacheDirName();
		if (TextUtils.isEmpty(cacheSubDir)) {
			cacheSubDir = config.getDefaultCacheDirName();
		}
		String cacheDirStr;
		// getExternalCachePath returns "" when space is low or the directory is missing, and null
		// when storage is not mounted; TextUtils.isEmpty treats both as empty, so either case
		// falls back to internal storage.
		if (config.getCacheLocation() == ImageCacheConfig.CacheLocation.EXTERNAL_CACHE
				&& !TextUtils.isEmpty(getExternalCachePath())) {
			cacheDirStr = getExternalCachePath()
					+ File.separator + cacheSubDir;
		} else {
			cacheDirStr = getInternalCachePath()
					+ File.separator + cacheSubDir;
		}
		return cacheDirStr;
	}

	/*
	 * external cache directory path; empty if storage is low or the
	 * directory is unavailable, null if external storage is not mounted
	 */
	private String getExternalCachePath() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (MIN_FREE_MB > getAvailableMb()) {
				Logger2.warn("Ad_Android_SDK",
						"Insufficient storage space, please free storage manually!");
				return "";
			} else {
				File file = context.getExternalCacheDir();
				if (file != null) {
					return file.getPath();
				} else {
					return "";
				}
			}
		} else {
			Logger2.error("Ad_Android_SDK",
					"get sdcard write permission failed!");
			return null;
		}
	}

	/*
	 * internal cache directory path, or empty if unavailable
	 */
	private String getInternalCachePath() {
		File file = context.getCacheDir();
		if (file != null && !TextUtils.isEmpty(file.getPath())) {
			return file.getPath();
		} else {
			return "";
		}
	}

	/*
	 * clear cache
	 */
	private boolean trimCache(String path) {
		File dir = new File(path);
		// listFiles returns null when the directory does not exist yet, as on first run.
		File[] files = dir.listFiles();
		if (files == null || files.length == 0)
			return false;
		// This checks external storage even when the path is the internal cache, so no trimming
		// happens while external storage is unmounted.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return false;
		int totalSize = 0;
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().contains(CACHE_SUFFIX)) {
				totalSize += files[i].length();
			}
		}
		if ((totalSize > MAX_CACHE_BYTES)
				|| (MIN_FREE_MB > getAvailableMb())) {
			// Deletes 40% of all entries plus one, truncated: 10 files give (int)(4.0 + 1) = 5 of
			// the oldest.
			int removeFactor = (int) (0.4 * (files.length) + 1);
			Arrays.sort(files, new FileAgeComparator());
			for (int i = 0; i < removeFactor; i++) {
				if (i >= files.length) {
					return true;
				}
				// Non-cache files still count toward removeFactor but are left in place, so fewer
				// files than removeFactor may be deleted.
				if (files[i].getName().contains(CACHE_SUFFIX)) {
					files[i].delete();
				}
			}
		}
		// The result reports only whether free space now exceeds MIN_FREE_MB, not whether anything
		// was deleted.
		if (getAvailableMb() > MIN_FREE_MB) {
			return true;
		} else {
			return false;
		}
	}

	private String lastPathSegment(String path) {
		String[] parts = path.split("/");
		return parts[parts.length - 1];
	}

	/**
	 * The path is built from config, not from the url argument. The external location falls
	 * back to internal storage the same way buildCacheDir does.
	 */
	public Bitmap loadBitmap(String url) {
		String cacheDirStr = null;
		if (config.getCacheLocation() == ImageCacheConfig.CacheLocation.EXTERNAL_CACHE
				&& !TextUtils.isEmpty(getExternalCachePath())) {
			cacheDirStr = getExternalCachePath();
		} else {
			cacheDirStr = getInternalCachePath();
		}
		String cacheSubDir = config.getCacheDirName();
		if (TextUtils.isEmpty(cacheSubDir)) {
			cacheSubDir = config.getDefaultCacheDirName();
		}
		String filename = config.getFileName();
		if (TextUtils.isEmpty(filename)) {
			filename = lastPathSegment(config.getImageUrl());
		}
		filename = cacheDirStr + File.separator + cacheSubDir + File.separator
				+ filename + CACHE_SUFFIX;

		if (TextUtils.isEmpty(filename))
			return null;

		File nomedia = new File(filename);
		if (!nomedia.exists()) {
			return null;
		}

		// A file that exists but does not decode is deleted, so the next load goes to the network.
		Bitmap bitmap = BitmapFactory.decodeFile(filename);
		if (bitmap != null) {
			// Refreshing the modification time keeps recently used images at the end of the age
			// sort in trimCache.
			touchFile(filename);
			return bitmap;
		} else {
			nomedia.delete();
			return null;
		}
	}

	/**
	 * Writes under buildCacheDir, the same directory loadBitmap reads. The
	 * format depends on "png" or "jpg" appearing anywhere in the image URL, with png checked
	 * first. If neither appears, PNG is used.
	 */
	public void saveBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return;
		String filename = config.getFileName();
		if (TextUtils.isEmpty(filename)) {
			filename = lastPathSegment(config.getImageUrl());
		}
		filename = filename + CACHE_SUFFIX;
		String cacheDirStr = buildCacheDir();
		File dirFile = new File(cacheDirStr);
		if (!dirFile.exists()) {
			// mkdirs also creates missing parent directories; its result is not checked, and a
			// failure surfaces as a FileNotFoundException below.
			dirFile.mkdirs();
		}
		File saveFile = new File(
				cacheDirStr + File.separator + filename);
		String errorName = "";
		try {
			saveFile.createNewFile();
			OutputStream outStream = new FileOutputStream(saveFile);
			if (config.getImageUrl().contains("png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			} else if (config.getImageUrl().contains("jpg")) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			} else {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			}
			outStream.flush();
			outStream.close();
			return;
		} catch (FileNotFoundException e) {
			errorName = "FileNotFoundException";
		} catch (IOException e) {
			errorName = "IOException";
		}
		Logger2.verbose("ImageFileCache", errorName);
	}

	public void touchFile(String filename) {
		File file = new File(filename);
		file.setLastModified(System.currentTimeMillis());
	}

	/*
	 * get image real path
	 */
	public String getFilePath(String url) {
		String path = null;
		if (config.getCacheLocation() == ImageCacheConfig.CacheLocation.EXTERNAL_CACHE
				&& !TextUtils.isEmpty(getExternalCachePath())) {
			path = getExternalCachePath();
		} else {
			path = getInternalCachePath();
		}
		String cacheSubDir = config.getCacheDirName();
		if (TextUtils.isEmpty(cacheSubDir)) {
			cacheSubDir = config.getDefaultCacheDirName();
		}
		String filename = config.getFileName();
		if (TextUtils.isEmpty(filename)) {
			filename = lastPathSegment(config.getImageUrl());
		}
		filename = path + File.separator + cacheSubDir + File.separator
				+ filename + CACHE_SUFFIX;

		if (TextUtils.isEmpty(filename)) {
			return null;
		} else {
			return filename;
		}
	}
}
