/*
 * Waits five seconds, then resumes the CacheManager queue on this thread if an application context
 * has been set.
 */
package com.zendarel.utils.cache;

class ResumeTask implements Runnable {
	final CacheManager.NetworkReceiver2 receiver;
	ResumeTask(CacheManager.NetworkReceiver2 receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(5000L);
		} catch (InterruptedException e) {
		}
		if (CacheManager.appContext != null) {
			// Rebuilds the manager from appContext if release has cleared it.
			CacheManager.getInstance(CacheManager.appContext).resumeDownloads();
		}
	}
}
