/*
 * Runs ad-triggered app downloads through one shared instance. downloadUrl and
 * startDownloadFromJson are also reached from the confirm callbacks of showDownloadDialog and
 * showWifiConfirm. Each resolves the URL with a UrlRequest whose callback adds a DownloadTask to
 * the static tasks list and starts the engine. Engine broadcasts reach onStatusChanged, which
 * marks finished tasks, reports their tracking URLs and forwards progress; PackageInstallReceiver
 * later reports installs. The context field stays null until attachContext runs.
 */
package com.zendarel.utils.adcontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zendarel.core.AdListener;
import com.zendarel.core.RequestParamsHelper;
import com.zendarel.utils.AndroidUtils;
import com.zendarel.utils.DialogCallback;
import com.zendarel.utils.Logger2;
import com.zendarel.utils.ResourceUtils;
import com.zendarel.utils.TrackingReporter;
import com.zendarel.utils.dialog.DialogBuilder;
import com.zendarel.utils.download.core.manager.DownloadManager;
import com.zendarel.utils.request.UrlRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadManager implements DownloadManager.DownloadListener {
	private static AdDownloadManager instance;
	Activity activity;
	private AdListener config;
	/**
	 * Shared with the listeners and receiver in this package; matched by URL in onStatusChanged
	 * and removeTask, and by state in PackageInstallReceiver.
	 */
	static ArrayList<DownloadTask> tasks;

	private HandlerThread handlerThread;
	private Handler handler;
	/**
	 * Message code for the delayed handler message; timeoutMs is its delay, one minute.
	 */
	private final int count = 0;
	private final int timeoutMs = 60000;
	private DownloadProgressListener progressListener;

	public static interface DownloadCallback2 {
		public void onConfirm();
	}

	/**
	 * One-shot hook: each confirm or cancel listener calls it and then nulls it, so it must be set
	 * again for each dialog.
	 */
	static DialogCallback dialogCallback;

	public static interface ConfirmCallback {
		public void onConfirm();
	}

	/**
	 * state is 0 when created, 1 once the engine reports the URL finished, and 2 once the install
	 * was reported; the arrays hold tracking URLs and may be null.
	 */
	class DownloadTask {
		public int state;

		public String title;
		public String tag;
		public String url;
		public String packageName;
		public String status;
		public JSONArray downloadStartUrls;
		public JSONArray downloadSuccessUrls;
		public JSONArray installSuccessUrls;
		public JSONArray installStartUrls;
	}

	// 下载监听
	private final BroadcastReceiver installReceiver = new PackageInstallReceiver(
			this);

	private AdDownloadManager() {
		tasks = new ArrayList<DownloadTask>();
		startHandlerThread();
	}

	/**
	 * Lazy creation under the class lock, so concurrent first calls still build one instance.
	 */
	public synchronized static AdDownloadManager getInstance() {
		if (instance == null) {
			instance = new AdDownloadManager();

		}
		return instance;
	}

	/**
	 * If RequestParamsHelper.getNetworkType returns "2", the callback runs with no dialog.
	 * Otherwise the dialog goes on the current activity, or else on the argument, and uses the
	 * custom layout only when its resource id is positive. Exceptions are printed and swallowed,
	 * so the callback then never runs.
	 */
	public static void showWifiConfirm(Activity activity,
			final ConfirmCallback callback) {
		Activity current;
		try {
			current = AndroidUtils.getCurrentActivity();
		} catch (Exception e) {
			current = activity;
		}
		if (current == null) {
			current = activity;
		}

		try {

			if (RequestParamsHelper.getNetworkType(activity).equals("2")) {

				callback.onConfirm();
			} else {

				if (ResourceUtils.getIdentifier(
						current.getApplicationContext(), "layout",
						"miguad_diag_layout") > 0) {
					DialogBuilder builder = new DialogBuilder(
							current);
					builder.setTitle(
							current.getString(ResourceUtils.getIdentifier(current
									.getApplicationContext(), "string",
									"miguad_wifiAlertTitle"))).setNegativeButton(
							current.getString(ResourceUtils.getIdentifier(
									current.getApplicationContext(), "string",
									"miguad_updateCancelButton")),
							new DismissDialogListener()).setPositiveButton(
							current.getString(ResourceUtils.getIdentifier(
									current.getApplicationContext(), "string",
									"miguad_updateConfirmButton")),
							new WifiConfirmListener(callback));
					final Dialog dialog = builder.create();

					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					new AlertDialog.Builder(current)
							.setMessage("当前为非wifi环境，是否继续下载？")
							.setPositiveButton("下载",
									new WifiDownloadListener(callback))
							.setNegativeButton("取消", new WifiCancelListener())
							.show().setCanceledOnTouchOutside(false);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void setDialogCallback(DialogCallback callback) {
		dialogCallback = callback;
	}

	/**
	 * Null until getInstance has run once.
	 */
	public static AdDownloadManager peekInstance() {
		return instance;
	}

	/**
	 * The current activity replaces the argument. The argument is kept if that lookup throws or
	 * returns null.
	 * Exceptions are swallowed, so on failure no dialog is shown and nothing is called.
	 */
	static void showDownloadDialog(Activity activity, final DownloadCallback2 callback) {
		try {
			Activity current = AndroidUtils.getCurrentActivity();
			if (current != null) {
				activity = current;
			}
		} catch (Exception e) {
		}

		try {
			if (activity == null) {
				Logger2.i("Ad_Android_SDK", "context null");
			}
			if (ResourceUtils.getIdentifier(activity
					.getApplicationContext(), "layout", "miguad_diag_layout") > 0) {
				DialogBuilder builder = new DialogBuilder(
						activity);

				builder
						.setTitle(
								activity.getString(ResourceUtils.getIdentifier(activity
										.getApplicationContext(), "string",
										"miguad_updateTitle")))
						.setNegativeButton(
								activity.getString(ResourceUtils.getIdentifier(
										activity.getApplicationContext(),
										"string", "miguad_updateCancelButton")),
								new DismissOnClickListener())
						.setPositiveButton(
								activity.getString(ResourceUtils.getIdentifier(
										activity.getApplicationContext(),
										"string", "miguad_updateConfirmButton")),
								new UpdateConfirmListener(callback));
				final Dialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			} else {
				final AlertDialog dialog = new AlertDialog.Builder(activity)
						.setMessage("确认下载？")
						.setPositiveButton("下载", new UpdateDownloadListener(callback))
						.setNegativeButton("取消", new UpdateCancelListener()).create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Serializes tracking reports on this manager's lock; all shown callbacks report through here.
	 */
	synchronized void reportUrlsSynchronized(JSONArray urls) {
		reportUrls(urls);
	}

	/**
	 * DownloadHandler runs on this background looper and receives the delayed message posted by
	 * onStatusChanged.
	 */
	private void startHandlerThread() {
		handlerThread = new HandlerThread("download");
		handlerThread.start();
		handler = new DownloadHandler(this,
				handlerThread.getLooper());
	}

	/**
	 * Needs the application context set by attachContext.
	 */
	public com.zendarel.utils.download.database.DownloadTask getDownloadTask(String url) {
		com.zendarel.utils.download.database.DownloadTask task = DownloadManager
				.getInstance(context).getTask(url);
		return task;
	}

	@Override
	public void onError(int errorCode, Intent intent) {
		Logger2.log("Ad_Android_SDK", "downloadError  errorCode = " + errorCode);

	}

	/**
	 * Needs setConfig first. Boolean.parseBoolean is true only for "true" in any case, so a
	 * missing download_alert picks the Wi-Fi-confirm task.
	 */
	public synchronized void showDownloadAlert(final Activity activity,
			final String url) {
		if (TextUtils.isEmpty(url) || activity == null) {
			return;
		}
		boolean view = Boolean
				.parseBoolean(config.getParam("download_alert"));
		if (view) {
			activity.runOnUiThread(new JsonDownloadDialogTask(this, url));
		} else {
			activity
					.runOnUiThread(new JsonWifiConfirmTask(this, url));
		}
	}

	/**
	 * URLUtil must accept the URL; interactive picks the download-dialog task, else the
	 * Wi-Fi-confirm task, and either runs on the UI thread.
	 */
	public void openAdUrl(final Activity activity, final String url,
			final boolean interactive) {
		if (!URLUtil.isValidUrl(url) || activity == null) {
			return;
		}
		if (interactive)
			activity.runOnUiThread(new UrlDownloadDialogTask(this, activity,
					url));
		else
			activity.runOnUiThread(new UrlWifiConfirmTask(this, activity,
					url));
	}

	/**
	 * Application context, taken from the first context passed to attachContext and kept
	 * afterwards.
	 */
	Context context;

	/**
	 * The argument is cast to Activity on every call. Only the first call sets the application
	 * context, but each call registers this manager with the engine under the same tag.
	 */
	public void attachContext(Context context) {
		this.activity = (Activity) context;
		if (this.context == null) {
			this.context = context.getApplicationContext();
		}

		DownloadManager.getInstance(this.context).addListener("Ad_Android_SDK",
				this);

	}

	public synchronized void downloadUrl(Context context, String url) {
		AdDownloadListener listener = new AdDownloadListener(this, context);
			UrlRequest downloader = new UrlRequest(
					listener, url);
			downloader.start();
	}

	/**
	 * Null intents and other actions are ignored. For a finished broadcast, every task whose URL
	 * matches the extra becomes state 1 and reports its download-success and install-start URLs.
	 */
	@Override
	public void onStatusChanged(Intent intent) {

		if (intent != null) {
			String url = intent.getStringExtra("url");
			String action = intent.getAction();

			if (!TextUtils.isEmpty(action)
					&& action.equals("com.zendarel.download.finished")) {
				Logger2.log("Ad_Android_SDK", "download finished");
				for (DownloadTask task : tasks) {
					if (url.equals(task.url)) {
						task.state = 1;
						reportUrlsSynchronized(task.downloadSuccessUrls);
						reportUrlsSynchronized(task.installStartUrls);
						if (progressListener != null) {
							progressListener.onProgress(100);
						}
						Logger2.log("Ad_Android_SDK", "下载完成监控");
						Logger2.show(context, "监控：下载完成",
								2);
					}
				}
				Logger2.log("Ad_Android_SDK", "移除广播 start");
				// Removing before posting keeps one message queued: finishes at 0, 10 and 20
				// seconds leave one message due at 80 seconds.
				handler.removeMessages(count);
				handler.sendEmptyMessageDelayed(count, timeoutMs);
			}
			if (!TextUtils.isEmpty(action)
					&& action.equals("com.zendarel.download.running")) {
				// Defaults to 0 when the broadcast has no percent extra.
				int percent = intent.getIntExtra(
						"download_percent", 0);
				if (progressListener != null) {
					Logger2.d("Ad_Android_SDK", "下载进度为：" + percent + "%");
					progressListener.onProgress(percent);
				}
			}

		}

	}

	public void setConfig(AdListener config) {
		this.config = config;
	}

	public void setProgressListener(DownloadProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * A null array only logs; an entry that cannot be read as a string is skipped and the loop
	 * goes on.
	 */
	protected void reportUrls(JSONArray urls) {
		if (urls != null) {
			int len = urls.length();
			for (int i = 0; i < len; i++) {
				try {
					String url = urls.getString(i);
					TrackingReporter.report(url, null);
					Logger2.i("Ad_Android_SDK", "report url: " + url);
				} catch (JSONException e) {

				}
			}
		} else {
			Logger2.log("Ad_Android_SDK", "monitor: no valid url");
		}
	}

	/**
	 * -1 means the engine knows no task for this URL.
	 */
	public int getDownloadPercent(String url) {
		com.zendarel.utils.download.database.DownloadTask task = getDownloadTask(url);
		if (task != null) {
			return task.getProgress();
		}
		return -1;
	}

	@Override
	public void onEvent(Intent intent) {

	}

	/**
	 * The receiver unregisters itself on the first package addition. Failures, such as a null
	 * context, are swallowed.
	 */
	public void registerInstallReceiver() {
		try {
			IntentFilter installFilter = new IntentFilter(
					Intent.ACTION_MEDIA_MOUNTED);
			installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			installFilter.addDataScheme("package");
			context.registerReceiver(installReceiver, installFilter);
			Logger2.log("Ad_Android_SDK", "注册广播");
			Logger2.show(context, "注册广播",
					2);
		} catch (Exception e) {
		}
	}

	/**
	 * Iterating over an array copy lets the list shrink mid-loop; every task whose title or URL
	 * equals the argument is removed and cancelled.
	 */
	public void removeTask(String str) {
		for (Object element : tasks.toArray()) {
			DownloadTask task = (DownloadTask) element;
			if (task != null
					&& ((!TextUtils.isEmpty(task.title) && str.equals(task.title))
					|| (!TextUtils.isEmpty(task.url) && str.equals(task.url)))) {
				tasks.remove(task);
				DownloadManager.getInstance(context).cancelDownload(
						task.status, task.url);
			}
		}
	}

	public void unregisterInstallReceiver() {
		try {
			context.unregisterReceiver(installReceiver);
			Logger2.log("Ad_Android_SDK", "注销广播");
		} catch (Exception e) {
		}
	}

	/**
	 * The install receiver is registered before parsing, so even bad JSON or an empty url leaves
	 * it registered; JsonDownloadListener keeps the JSON for the tracking arrays.
	 */
	public synchronized void startDownloadFromJson(String downloadInfo) {
		try {
			Logger2.show(context, "start download ad",
					2);
			this.registerInstallReceiver();
			JSONObject json = new JSONObject(downloadInfo);
			String url = json.optString("url");
			if (TextUtils.isEmpty(url)) {
				Logger2.d("Ad_Android_SDK", "下载地址为空");
			} else {
				JsonDownloadListener listener = new JsonDownloadListener(this,
						json);
				UrlRequest downloader = new UrlRequest(
						listener, url);
				downloader.start();

			}

		} catch (JSONException e) {
			e.printStackTrace();
			Logger2.d("Ad_Android_SDK", "下载数据异常");
		}

	}

}
