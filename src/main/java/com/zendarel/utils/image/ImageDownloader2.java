/*
 * Downloads one image on a thread of its own and reports through a DownloadListener2:
 * onBitmapLoaded with the decoded bitmap, or onLoadFailed with a short message. startDownload
 * starts the thread, and run uses the Apache HttpClient path. downloadWithHttps is an
 * HttpsURLConnection variant with the same 3-second timeouts and callbacks. Callbacks run on the
 * download thread, so a listener that updates UI has to hand the result to the main thread itself.
 */
package com.zendarel.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.zendarel.utils.Logger2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ImageDownloader2 extends Thread {

	/**
	 * Stream wrapper whose skip keeps going until n bytes are skipped or the stream ends;
	 * decodeStream below reads through it.
	 */
	static class SkippingInputStream extends FilterInputStream {

		public SkippingInputStream(InputStream in) {
			super(in);
		}

		@Override
		public long skip(long n) throws IOException {
			long m = 0L;
			while (m < n) {
				long _m = in.skip(n - m);
				// A zero from the inner skip is ambiguous, so one byte is read: -1 means end of
				// stream and the count so far is returned; otherwise that byte counts as skipped.
				if (_m == 0L) {
					if (read() < 0) {
						return m;
					} else {
						_m = 1;
					}
				}
				m += _m;
			}
			return m;
		}
	}

	public interface DownloadListener2 {

		void onBitmapLoaded(Bitmap bitmap);

		void onLoadFailed(Exception e);
	}

	private DownloadListener2 listener = null;
	private String url;

	public ImageDownloader2(String url, DownloadListener2 listener) {
		this.url = url;
		this.listener = listener;
	}

	public static URL toUrl(String str) throws MalformedURLException {
		if (str.contains(" ")) {
			str = str.replaceAll(" ", "%20");
		}
		return new URL(str);
	}

	private void downloadWithHttpClient() {
		String urlString = url;
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		HttpParams httpParams = defaultHttpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 3000);
		// This path deletes spaces instead, so "a b.png" is requested as "ab.png", unlike toUrl.
		urlString = urlString.replace(" ", "");
		HttpGet httpRequest = null;
		try {
			httpRequest = new HttpGet(urlString);
			HttpResponse httpResponse = defaultHttpClient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Any status other than 200, redirects included, is reported as a network error
			// without reading the body.
			if (statusCode != 200) {
				Logger2.error("Ad_Android_SDK",
						(new StringBuilder()).append("Error ").append(statusCode)
								.append(" while retrieving bitmap from ")
								.append(urlString).toString());
				listener.onLoadFailed(new Exception("network error!"));
				return;
			}
			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream inputStream;
			if (httpEntity != null) {
				inputStream = null;
				try {
					inputStream = httpEntity.getContent();
					SkippingInputStream skippingInputStream = new SkippingInputStream(
							inputStream);
					// Prepares a Looper for this worker thread; each downloader is a new thread,
					// so it is prepared once per thread.
					Looper.prepare();
					Looper.getMainLooper();
					// decodeStream returns null for data it cannot decode, and that null still
					// goes to onBitmapLoaded, not onLoadFailed.
					listener.onBitmapLoaded(BitmapFactory
							.decodeStream(skippingInputStream));
					return;
				} finally {
					// Runs after the callback returns, so the stream is closed and the entity
					// consumed after the listener has the bitmap.
					if (inputStream != null) {
						inputStream.close();
					}
					httpEntity.consumeContent();
				}
			}
		} catch (IOException e) {
			// httpRequest is already set here, because execute and reading the body come after the
			// HttpGet constructor.
			httpRequest.abort();
			Logger2.exception("Ad_Android_SDK", (new StringBuilder()).append("I/O error while retrieving bitmap from ").append(urlString).toString(), e);
			listener.onLoadFailed(new Exception("I/O error!"));
			return;
		} catch (IllegalStateException e) {
			httpRequest.abort();
			Logger2.error("Ad_Android_SDK",
					(new StringBuilder()).append("Incorrect URL: ")
							.append(urlString).toString());
			listener.onLoadFailed((new Exception("Incorrect URL!")));
			return;
		} catch (Exception e) {
			if (httpRequest != null) {
				httpRequest.abort();
			}
			Logger2.exception("Ad_Android_SDK",
					(new StringBuilder()).append(
							"Error while retrieving bitmap from ").append(
							urlString).toString(), e);
			listener.onLoadFailed((new Exception("network error!")));
			return;
		} finally {
			// Shuts down the connection manager on every path, including the returns inside the
			// catch blocks.
			defaultHttpClient.getConnectionManager().shutdown();
		}
		return;
	}

	private void downloadWithHttps() {
		InputStream inputStream = null;
		URL httpsUrl = null;
		HttpsURLConnection httpsCon = null;
		try {
			httpsUrl = toUrl(url);
			httpsCon = (HttpsURLConnection) httpsUrl.openConnection();
			httpsCon.setConnectTimeout(3000);
			httpsCon.setReadTimeout(3000);
			httpsCon.setRequestMethod("GET");
			int code = httpsCon.getResponseCode();
			Logger2.debug("Ad_Android_SDK", (new StringBuilder()).append(
					"HttpRequest response code: ").append(code).toString());
			if (200 == code) {
				inputStream = httpsCon.getInputStream();
				// Same null-on-bad-data behavior as the HttpClient path: a non-image body arrives
				// as onBitmapLoaded(null).
				listener.onBitmapLoaded(BitmapFactory.decodeStream(inputStream));
			} else {
				Logger2
						.error(
								"Ad_Android_SDK",
								(new StringBuilder()).append("Error ").append(code).append(
										" while retrieving bitmap from ").append(
										httpsUrl).toString());
				listener.onLoadFailed(new Exception("network error!"));
			}
		} catch (Exception exception) {
			listener.onLoadFailed(new Exception("network error!"));
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (httpsCon != null) {
					httpsCon.disconnect();
				}
			} catch (Exception e) {
			}
		}
		return;
	}

	public void startDownload() {
		start();
	}

	@Override
	public void run() {
		// Catches anything escaping downloadWithHttpClient, such as a RuntimeException thrown by
		// the listener itself.
		try {
			downloadWithHttpClient();
		} catch (Exception e) {
			listener.onLoadFailed(e);
		}
	}
}
