/*
 * A runnable that calls the CachePlayer listener's onStateChanged on the player's handler thread,
 * passing whether stop() had been called.
 */
package com.galvitro.pro;

class StopNotifier implements Runnable {
    final CachePlayer owner;
    final boolean userStopped;

    StopNotifier(CachePlayer owner, boolean userStopped) {
        this.owner = owner;
        this.userStopped = userStopped;
    }

    @Override
    public void run() {
        owner.listener.onStateChanged(userStopped);
    }
}
