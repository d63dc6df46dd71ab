package com.zendarel.bussiness;

/**
 * Work an ad hands to its ListenerHandler to run on the main thread (message MSG_CALLBACK).
 */
public interface ListenerCallback {

	void onCallback();
}
