/*
 * Handles the click request's response for ClickReporter. A successful body is parsed as JSON, and
 * the target link and click id are taken from its data object. The reporter's four tracking lists
 * are rebuilt with that click id and packed into one JSON string. That string goes to the
 * AdDownloadManager singleton together with the reporter's listeners and context.
 */
package com.zendarel.utils.adcontrol;

import android.app.Activity;

import com.zendarel.utils.Logger2;
import com.zendarel.utils.gdt.GdtUtils;
import com.zendarel.utils.http.HttpRequest;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class ClickResponseHandler implements HttpRequest.HttpCallback {
	final ClickReporter clickReporter;
	ClickResponseHandler(ClickReporter clickReporter) {
		this.clickReporter = clickReporter;
	}

	@Override
	public void onSuccess(byte[] result) {
		try {
			if (result != null) {
				String resultStr = EncodingUtils.getString(result, "utf-8");
				Logger2.log(this.clickReporter.context, "GDT 2th requested, response: " + resultStr, 2);
				JSONObject resultObj = new JSONObject(resultStr);
				// optInt gives 0 when "ret" is absent, so a body without it is treated as a
				// success; any other value ends the method silently.
				int statusCode = resultObj.optInt("ret");
				if (statusCode == 0) {
					String url = resultObj.optJSONObject("data").optString("dstlink");
					String clickId = resultObj.optJSONObject("data").optString("clickid");
					// Stored before the alert is shown so that reportClick can later remove the
					// task for this link.
					this.clickReporter.clickUrl = url;
					JSONArray downloadStartUrls = GdtUtils.appendClickId(this.clickReporter.downloadStartUrls, clickId);
					JSONArray downloadSuccessUrls = GdtUtils.appendClickId(this.clickReporter.downloadSuccessUrls, clickId);
					JSONArray installSuccessUrls = GdtUtils.appendClickId(this.clickReporter.installSuccessUrls, clickId);
					JSONArray installStartUrls = GdtUtils.appendClickId(this.clickReporter.installStartUrls, clickId);
					JSONObject json = new JSONObject();
					json.put("url", url);
					json.put("url_download_start", downloadStartUrls);
					json.put("url_download_success", downloadSuccessUrls);
					json.put("url_install_success", installSuccessUrls);
					json.put("url_install_start", installStartUrls);
					AdDownloadManager downloadManager = AdDownloadManager.getInstance();
					// The manager gets the progress listener, context and ad listener before
					// showDownloadAlert runs. The cast needs the reporter's context to be an
					// Activity. A ClassCastException, like a missing data object, is caught below
					// and only printed.
					downloadManager.setProgressListener(this.clickReporter.clickCallback);
					downloadManager.attachContext(this.clickReporter.context);
					downloadManager.setConfig(this.clickReporter.adListener);
					downloadManager.showDownloadAlert((Activity) this.clickReporter.context, json.toString());
				}
			} else {
				Logger2.debug("Ad_Android_SDK", "invalid ad content!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish(byte[] result) {
		
	}

	@Override
	public void onError(Exception e, int errorStatusCode) {
		e.printStackTrace();
		Logger2.info("Ad_Android_SDK", "Request click response failed!");
		Logger2.info("Ad_Android_SDK", "Response code: " + errorStatusCode);
	}
	
}
