/*
 * Downloads a URL into a given file on a new background thread, reading in 50 KB chunks and
 * reporting progress, success or failure to one listener. The constructor fixes the URL and target
 * file; call setSimpleDownloadListener before downloadFile, because the runnable reads the
 * listener field from its own thread. setInterceptFlag can be called from another thread to stop
 * the copy loop. All callbacks run on the download thread, not the caller's.
 */
package com.android.wondervolley.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milelio.shanpao.tool.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadFileManager {

	// Constants
	// ==========================================================================
	private static final String TAG = "DownloadFileManager";
	/**
	 * 50 * 1024 = 51200 bytes per read call.
	 */
	private static final int BUFFER_SIZE = 50 * 1024;
	/**
	 * Static, so each constructor given a file overwrites it for every instance; here it and
	 * saveFileName are only logged.
	 */
	private static String savePath = "/sdcard/";

	// Members
	// ==========================================================================
	private Thread downLoadThread;
	private String fileUrl = "";
	private String saveFileName = savePath + "test.apk";
	private File mFile;
	private volatile boolean interceptFlag = false;
	/**
	 * A no-op default, so the loop has a listener to call even when none is set; passing null to
	 * the setter keeps the current one.
	 */
	private simpleDownloadListener mSimpleListener = new simpleDownloadListener();
	// Methods
	// ==========================================================================

	public DownloadFileManager(Context context, String fileUrl, File file) {
		this.fileUrl = fileUrl;
		this.mFile = file;
		if (this.mFile != null) {
			Log.d(TAG, "== DownloadFileManager fileName=" + mFile.getName() + " fileUrl=" + fileUrl);
			savePath = mFile.getPath();
			saveFileName = mFile.getAbsolutePath();
			Log.d(TAG, "== DownloadFileManager savePath=" + savePath + " saveFileName=" + saveFileName);
		}
	}

	public void setInterceptFlag(boolean interceptFlag) {
		this.interceptFlag = interceptFlag;
	}

	/**
	 * Returns at once; the outcome arrives only through the listener.
	 */
	public void downloadFile() {
		downLoadThread = new Thread(mdownFileRunnable);
		downLoadThread.start();
		Log.d(TAG, "== DownloadFileManager downloadFile!");
	}

	public void setSimpleDownloadListener(simpleDownloadListener listener) {
		if (listener != null) {
			mSimpleListener = listener;
		}
	}

	private Runnable mdownFileRunnable = new Runnable() {

		@Override
		public void run() {
			// Both are required; otherwise nothing is downloaded and no callback fires.
			if (!TextUtils.isEmpty(fileUrl) && mFile != null) {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(fileUrl);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// HttpURLConnection gives -1 when the length is unknown, so the total passed
					// to onHandleProgress can be -1.
					int length = conn.getContentLength();
					is = conn.getInputStream();
					fos = new FileOutputStream(mFile);
					int count = 0;
					byte buf[] = new byte[BUFFER_SIZE];
					do {
						int numread = is.read(buf);
						// read returns -1 at end of stream, and Math.max keeps that from lowering
						// the count; e.g. a 120000-byte body read in full buffers reports 51200,
						// 102400, 120000, then 120000 again before success.
						count += Math.max(numread, 0);
						if (mSimpleListener != null) {
							mSimpleListener.onHandleProgress(count, length);
						}
						// Any read of zero or fewer bytes counts as complete, with code 0.
						if (numread <= 0) {
							if (mSimpleListener != null) {
								mSimpleListener.onHandleSuccess(0, mFile);
								Log.d(TAG, "== DownloadFileManager onHandleSuccess!");
							}
							break;
						}
						fos.write(buf, 0, numread);
					} while (!interceptFlag);
					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					if (mSimpleListener != null) {
						// Failures always report code 0 and a null file, whatever the cause.
						mSimpleListener.onHandleFailure(0, null);
						Log.d(TAG, "== DownloadFileManager onHandleFailure because MalformedURLException!");
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (mSimpleListener != null) {
						mSimpleListener.onHandleFailure(0, null);
						Log.d(TAG, "== DownloadFileManager onHandleFailure because IOException!");
					}
				} finally {
					// Runs on every path, so the streams and connection are released after an
					// exception too.
					FileUtils.safeClose(fos);
					FileUtils.safeClose(is);
					if (conn != null) {
						conn.disconnect();
					}
				}
			} else {
				Log.d(TAG, "== DownloadFileManager TextUtils.isEmpty(fileUrl) || mFile == null");
			}
		}
	};

	// Inner and Anonymous Classes
	// ===========================================================
	public interface downloadListener {

		public void onHandleProgress(int current, int total);

		public void onHandleFailure(int errorId, File file);

		public void onHandleSuccess(int errorId, File file);
	}

	/**
	 * Empty implementations let callers override only the callbacks they need.
	 */
	public static class simpleDownloadListener implements downloadListener {

		@Override
		public void onHandleProgress(int current, int total) {
		}

		@Override
		public void onHandleFailure(int errorId, File file) {
		}

		@Override
		public void onHandleSuccess(int errorId, File file) {
		}
	}

}
