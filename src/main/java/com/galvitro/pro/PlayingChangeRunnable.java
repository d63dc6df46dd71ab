/*
 * Relays the playing flag to the owner's listener on the handler thread, reading the listener only
 * when run.
 */
package com.galvitro.pro;

class PlayingChangeRunnable implements Runnable {

    final CachePlayer2 owner;
    final boolean playing;

    PlayingChangeRunnable(CachePlayer2 cacheplayer, boolean playing) {
        super();
        owner = cacheplayer;
        this.playing = playing;
    }

    public void run() {
        if(owner.listener != null) {
            owner.listener.onStateChanged(playing);
        }
    }
}
