/*
 * Passes the left and right volume pair to the owner's listener on the handler thread; nothing
 * happens if no listener is set at run time.
 */
package com.galvitro.pro;

class VolumeChangeRunnable implements Runnable {

    final CachePlayer2 owner;
    final float leftVolume;
    final float rightVolume;

    VolumeChangeRunnable(CachePlayer2 cacheplayer, float left, float right) {
        super();
        owner = cacheplayer;
        leftVolume = left;
        rightVolume = right;
    }

    public void run() {
        if(owner.listener != null) {
            owner.listener.onVolumeChanged(leftVolume, rightVolume);
        }
    }
}
