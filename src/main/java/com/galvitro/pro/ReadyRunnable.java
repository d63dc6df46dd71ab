/*
 * Relays the ready event to the owner's listener when run, if one is set.
 */
package com.galvitro.pro;

class ReadyRunnable implements Runnable {

    final CachePlayer2 owner;

    ReadyRunnable(CachePlayer2 cacheplayer) {
        super();
        owner = cacheplayer;
    }

    public void run() {
        if(owner.listener != null) {
            owner.listener.onReady();
        }
    }
}
