/*
 * Completes startDownloadFromJson once its URL request succeeds. It builds a DownloadTask carrying
 * the package name and the four tracking-URL arrays from the ad JSON, adds it to the shared list,
 * starts the download and reports the download-start URLs. A failed request is only logged.
 */
package com.zendarel.utils.adcontrol;

import com.zendarel.utils.Logger2;
import com.zendarel.utils.adcontrol.AdDownloadManager.DownloadTask;
import com.zendarel.utils.download.core.manager.DownloadManager;
import com.zendarel.utils.request.UrlCallback;

import org.json.JSONObject;

class JsonDownloadListener implements UrlCallback {
	final AdDownloadManager manager;
	private final JSONObject json;

	JsonDownloadListener(AdDownloadManager manager, JSONObject json) {
		this.manager = manager;
		this.json = json;
	}

	@Override
	public void onFailure(String info) {
		Logger2.d("Ad_Android_SDK", info);
	}

	@Override
	public void onSuccess(String downloadUrl, String fileName) {
		DownloadTask task = manager.new DownloadTask();
		task.url = downloadUrl;
		task.title = fileName;
		// noPackage is the marker PackageInstallReceiver treats as matching any added package.
		task.packageName = json.optString("package_name", "noPackage");
		task.downloadStartUrls = json.optJSONArray("url_download_start");
		task.downloadSuccessUrls = json.optJSONArray("url_download_success");
		task.installSuccessUrls = json.optJSONArray("url_install_success");
		task.installStartUrls = json.optJSONArray("url_install_start");
		task.status = "正在下载";
		AdDownloadManager.tasks.add(task);

		// Uses the manager's context, which attachContext must have set.
		DownloadManager.getInstance(
				manager.context).startDownload(task.status, task.url);

		manager.reportUrlsSynchronized(task.downloadStartUrls);
		Logger2.i("Ad_Android_SDK", "下载地址："+task.url);
		Logger2.log("Ad_Android_SDK", "开始下载监控");
		Logger2.show(manager.context, "监控：开始下载",
				2);
	}
}
