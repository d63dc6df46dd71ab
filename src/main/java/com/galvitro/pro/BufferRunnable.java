/*
 * Carries one buffering percentage to the owner's listener when the owner's handler thread runs
 * it, and skips delivery if no listener is set.
 */
package com.galvitro.pro;

class BufferRunnable implements Runnable {

    final CachePlayer2 owner;
    final int percent;

    BufferRunnable(CachePlayer2 cacheplayer, int i) {
        super();

        owner = cacheplayer;
        percent = i;
    }

    public void run() {
        if(owner.listener != null) {
            owner.listener.onBuffer(percent);
        }
    }
}
