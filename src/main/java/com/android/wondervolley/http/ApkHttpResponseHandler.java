package com.android.wondervolley.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import org.apache.http.Header;

import wd.android.util.util.EnvironmentInfo;

public abstract class ApkHttpResponseHandler {

	// Constants
	// ==========================================================================
	private static final String TAG = "DownloadFileManager";
	// Members
	// ==========================================================================
	private DownloadFileManager mDownloadFileManager;
	private Context context;
	private File mFile;
	private boolean isCanUpdate;
	// Methods
	// ==========================================================================

	public ApkHttpResponseHandler(Context context, String fileName) {
		this.context = context;
		String mAPKDirPath = getAPKDirPath();
		if (EnvironmentInfo.isExternalStorageUsable()
				&& !TextUtils.isEmpty(mAPKDirPath)) {

			String path = mAPKDirPath + File.separator + fileName;
			mFile = new File(path);
			isCanUpdate = true;
		} else {
			isCanUpdate = false;
		}
	}

	public boolean isCanUpdate() {
		return isCanUpdate;
	}

	public void setFileUrl(String fileUrl) {
		if (mFile == null) {
			return;
		}
		mDownloadFileManager = new DownloadFileManager(context, fileUrl, mFile);
		mDownloadFileManager
				.setSimpleDownloadListener(new DownloadFileManager.simpleDownloadListener() {

					@Override
					public void onHandleFailure(int statusCode, File file) {
						ApkHttpResponseHandler.this.onFailure(statusCode, null,
								null, file);
						Log.d(TAG, "== ApkHttpResponseHandler onHandleFailure!");
					}

					@Override
					public void onHandleSuccess(int statusCode, File file) {
						ApkHttpResponseHandler.this.onSuccess(statusCode, null,
								file);
						Log.d(TAG, "== ApkHttpResponseHandler onHandleSuccess!");
					}

					@Override
					public void onHandleProgress(int bytesWritten, int totalSize) {
						ApkHttpResponseHandler.this.onProgress(bytesWritten,
								totalSize);
					}
				});
	}

	public void startDownload() {
		if (mDownloadFileManager != null) {
			mDownloadFileManager.downloadFile();
		}
	}

	public void setInterceptFlag(boolean interceptFlag) {
		if (mDownloadFileManager != null) {
			mDownloadFileManager.setInterceptFlag(interceptFlag);
		}
	}
	
	/**
	 * 删除下载的apk
	 * @return 
	 */
	public boolean deleteTargetFile(){
		if (getTargetFile() != null ) {
			return getTargetFile().delete();
		}else{
			return false;
		}
	}

	protected File getTargetFile() {
		return mFile;
	}

	/**
	 * 获取APK的存放目录路径
	 * 
	 * @return
	 */
	private String getAPKDirPath() {
		if (context == null) {
			return "";
		}
		String dic = new MyDirData(context).getDir("download/").getAbsolutePath();
		String path = dic + File.separator + "apk";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	/**
	 * Fired when a download finishes successfully, override to handle in your own
	 * code
	 * 
	 * @param statusCode
	 *            the status code of the response
	 * @param headers
	 *            return headers, if any
	 * @param file
	 *            the downloaded file
	 */
	public abstract void onSuccess(int statusCode, Header[] headers, File file);

	/**
	 * Fired when a download fails, override to handle in your own code
	 * 
	 * @param statusCode
	 *            the status code of the response
	 * @param headers
	 *            return headers, if any
	 * @param e
	 *            the underlying cause of the failure
	 * @param file
	 *            the target file, if any
	 */
	public abstract void onFailure(int statusCode, Header[] headers,
		                               Throwable e, File file);

	public abstract void onProgress(int bytesWritten, int totalSize);
}
