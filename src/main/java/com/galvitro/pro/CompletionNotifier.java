/*
 * A runnable posted on CachePlayer's handler that passes the source URL, and whether the cache was
 * complete, to the listener's onFinished.
 */
package com.galvitro.pro;

class CompletionNotifier implements Runnable
{
	final CachePlayer owner;
	final String url;
	final boolean streamOver;

	CompletionNotifier(CachePlayer owner, String url, boolean streamOver) {
		this.owner = owner;
		this.url = url;
		this.streamOver = streamOver;
	}

	@Override
	public void run() {
		owner.listener.onFinished(url, streamOver);
	}
}
