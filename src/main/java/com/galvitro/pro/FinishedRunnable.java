/*
 * Relays the finish event to the owner's listener on the handler thread; cached carries the
 * success flag passed to onFinished.
 */
package com.galvitro.pro;

class FinishedRunnable implements Runnable {

    final CachePlayer2 owner;
    final String url;
    final boolean cached;

    FinishedRunnable(CachePlayer2 cacheplayer, String u, boolean c) {
        super();
        owner = cacheplayer;
        url = u;
        cached = c;
    }

    public void run() {
        if(owner.listener != null) {
            owner.listener.onFinished(url, cached);
        }
    }
}
