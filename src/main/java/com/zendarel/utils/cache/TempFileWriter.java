/*
 * Receives an HTTP body from HttpRequestThread and writes it to "<dir>/<name>tmp", renaming that
 * file to "<dir>/<name>" when the transfer completes. The temp file is opened in the constructor,
 * so an open failure reaches WriteCallback.onError before the constructor returns. After that,
 * onData calls append bytes, and onComplete, onError or onCancel closes the stream. Error and
 * cancel also delete the temp file.
 */
package com.zendarel.utils.cache;

import android.text.TextUtils;

import com.zendarel.utils.Logger2;
import com.zendarel.utils.http.HttpRequestThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TempFileWriter implements HttpRequestThread.Callback2 {
	private static final String TEMP_SUFFIX = "tmp";
	private static final String TAG = "FileCache";
	private String fileName = null;
	private String saveDir = null;
	private FileOutputStream outputStream = null;
	private WriteCallback callback;
	private String tempFilePath = null;

	public TempFileWriter(String dir, String name,
			WriteCallback callback) {
		this.fileName = name;
		this.saveDir = dir;
		this.callback = callback;
		// 打开文件
		try {
			openTempFile();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			notifyError(e, 0);
		}
	}

	private void notifyError(Exception e, int errorCode) {
		if (callback != null) {
			callback.onError(e, errorCode);
		}
	}

	/**
	 * An empty dir or name opens nothing. If the temp file already exists, it is left from an
	 * earlier write and is replaced by a new one.
	 */
	private synchronized void openTempFile() throws FileNotFoundException {
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(saveDir)) {
			return;
		}

		File dir = new File(saveDir);
		if (!dir.exists()) {
			// The result of mkdirs is not checked; if the directory cannot be made, the
			// FileOutputStream constructor throws FileNotFoundException.
			dir.mkdirs();
		}

		tempFilePath = saveDir + File.separator + fileName + TEMP_SUFFIX;
		File tempFile = new File(tempFilePath);

		if (tempFile.exists()) {
			tempFile.delete();
		}

		outputStream = new FileOutputStream(tempFile);

	}

	private void closeStream() {
		if (outputStream != null) {
			try {
				outputStream.close();
				outputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void deleteTempFile() {
		if (!TextUtils.isEmpty(tempFilePath)) {
			File tempFile = new File(tempFilePath);
			if (tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	@Override
	public void onCancel() {
		closeStream();
		deleteTempFile();
		if (callback != null) {
			callback.onCancel();
		}
	}

	@Override
	public void onError(Exception e, int errorStatusCode) {
		closeStream();
		deleteTempFile();
		notifyError(e, errorStatusCode);
	}

	@Override
	public void onData(byte[] data, int length) {
		// A failed write reports the error and drops the stream, so later chunks are ignored. The
		// listener's onError may already have started another download by then.
		if (outputStream != null) {
			try {
				outputStream.write(data, 0, length);
			} catch (IOException e) {
				e.printStackTrace();
				notifyError(e, 0);
				closeStream();
				deleteTempFile();
			}
		}
	}

	@Override
	public void onComplete() {
		closeStream();
		boolean renamed = false;
		if (!TextUtils.isEmpty(tempFilePath)) {
			// For example, "/cache/abc.jpgtmp" becomes "/cache/abc.jpg". If the temp file is gone
			// after a failed open or write, neither success nor error is reported here.
			String finalPath = tempFilePath.replace(TEMP_SUFFIX, "");
			File file = new File(tempFilePath);
			if (file.exists()) {
				if (file.renameTo(new File(finalPath))) {
					renamed = true;
					Logger2.log("Ad_Android_SDK", "FileCache onFinish  rename success");
				} else {
					Logger2.log("Ad_Android_SDK", "FileCache onFinish  rename fail");
					notifyError(new IOException("rename failed: " + finalPath), 0);
				}
			}
		}
		// Success is reported only when the rename succeeded.
		if (renamed && callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * onSuccess follows only a successful rename. onError can come from opening, writing, the
	 * request or the rename, and onCancel follows cleanup of the temp file.
	 */
	public interface WriteCallback {

		void onSuccess();

		void onFinish();

		void onError(Exception exception, int statusCode);

		void onCancel();

	}
}
