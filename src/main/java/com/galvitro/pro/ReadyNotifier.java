/*
 * A runnable that calls the CachePlayer listener's onReady on the player's handler thread.
 */
package com.galvitro.pro;

class ReadyNotifier implements Runnable {
	final CachePlayer owner;

	ReadyNotifier(CachePlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listener.onReady();
	}
}
