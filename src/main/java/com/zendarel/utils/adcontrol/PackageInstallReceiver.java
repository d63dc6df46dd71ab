/*
 * Reports install success for finished downloads when the system announces an added package. Each
 * task in state 1 is checked against the added package and reports its install-success URLs,
 * passed through GdtUtils.stripGdtTags when GdtUtils.arrayHasGdtTag is true.
 */
package com.zendarel.utils.adcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendarel.utils.Logger2;
import com.zendarel.utils.adcontrol.AdDownloadManager.DownloadTask;
import com.zendarel.utils.gdt.GdtUtils;

class PackageInstallReceiver extends BroadcastReceiver {
	final AdDownloadManager manager;

	PackageInstallReceiver(AdDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			// 应用添加成功
			Logger2.log("Ad_Android_SDK", "有应用被add" + intent.getDataString());
			// Unregistering on the first added package means later installs go unseen until
			// startDownloadFromJson registers the receiver again.
			manager.unregisterInstallReceiver();
			for (DownloadTask task : AdDownloadManager.tasks) {
				if (task.state == 1) {
					Logger2.log("Ad_Android_SDK", task.packageName);
					Logger2.log("Ad_Android_SDK", intent.getDataString());
					// Exact match: package name "com.a" matches only data "package:com.a".
					// Setting state 2 keeps a task from reporting twice.
					if (intent.getDataString().equals("package:" + task.packageName)) {
						task.state=2;
						if (!GdtUtils.arrayHasGdtTag(task.installSuccessUrls)) {
							manager.reportUrlsSynchronized(task.installSuccessUrls);
						} else {
							manager.reportUrlsSynchronized(GdtUtils.stripGdtTags(task.installSuccessUrls));
						}
					} else if(task.packageName.equals("noPackage")){
						task.state=2;
						if (!GdtUtils.arrayHasGdtTag(task.installSuccessUrls)) {
							manager.reportUrlsSynchronized(task.installSuccessUrls);
						} else {
							manager.reportUrlsSynchronized(GdtUtils.stripGdtTags(task.installSuccessUrls));
						}
					}
					Logger2.log("Ad_Android_SDK", "安装监控");
				}
			}

		}
	}


}
