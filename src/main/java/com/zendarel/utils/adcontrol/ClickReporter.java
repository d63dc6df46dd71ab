/*
 * Holds the state for one ad click. The context, listeners and four JSONArray tracking lists are
 * set through setters, and requestClick points an HttpRequest at ClickResponseHandler. That
 * handler fills clickUrl when a response succeeds, and reportClick later uses clickUrl to remove
 * the matching task from the AdDownloadManager singleton.
 */
package com.zendarel.utils.adcontrol;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.core.AdListener;
import com.zendarel.utils.http.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;

public class ClickReporter {
	/**
	 * Bound to this instance so the handler can read the tracking lists and write clickUrl.
	 */
	HttpRequest.HttpCallback responseHandler = new ClickResponseHandler(this);
	Context context;
	AdListener adListener;
	AdClickListenerHolder clickCallback;
	String clickUrl = null;

	JSONArray downloadStartUrls;
	JSONArray downloadSuccessUrls;
	JSONArray installSuccessUrls;
	JSONArray installStartUrls;

	public ClickReporter(Context context) {
		this.context = context;
	}

	/**
	 * Puts src[0] with clickId appended and src[1] unchanged into dst. For example, ["a?cid=",
	 * "b"] with "7" adds "a?cid=7" and "b". Returns false when src has fewer than two elements.
	 */
	private boolean appendClickId(JSONArray src, JSONArray dst, String clickId) {
		try {
			if (src.length() >= 2) {
				dst.put(src.get(0) + clickId);
				dst.put(src.get(1));
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void reportClick() {
		AdDownloadManager downloadManager = AdDownloadManager.getInstance();
		// Does nothing until a successful response has set clickUrl.
		if (!TextUtils.isEmpty(clickUrl) && downloadManager != null) {
			downloadManager.removeTask(clickUrl);
		}
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void setClickCallback(AdClickListenerHolder clickCallback) {
		this.clickCallback = clickCallback;
	}

	public void setDownloadStartUrls(JSONArray downloadStartUrls) {
		this.downloadStartUrls = downloadStartUrls;
	}

	public void setDownloadSuccessUrls(JSONArray downloadSuccessUrls) {
		this.downloadSuccessUrls = downloadSuccessUrls;
	}

	public void setInstallSuccessUrls(JSONArray installSuccessUrls) {
		this.installSuccessUrls = installSuccessUrls;
	}

	public void setInstallStartUrls(JSONArray installStartUrls) {
		this.installStartUrls = installStartUrls;
	}

	public void requestClick(String url) {
		HttpRequest request = new HttpRequest();
		request.setMethod(0);
		request.setRequest(url, null, null);
		request.setListener(responseHandler);
	}
}
