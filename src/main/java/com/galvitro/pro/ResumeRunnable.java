/*
 * Fade-out callback that resumes the owner's inner player, and skips this if release already
 * cleared it.
 */
package com.galvitro.pro;

class ResumeRunnable implements Runnable {

    final CachePlayer2 owner;

    ResumeRunnable(CachePlayer2 cacheplayer) {
        super();
        owner = cacheplayer;
    }

    @Override
    public void run() {
        if(owner.player != null) {
            owner.player.resume();
        }
    }
}
