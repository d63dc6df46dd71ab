/*
 * Calls the player's ready listener with the player, on the callback thread.
 */
package com.galvitro.pro;

class ReadyTask implements Runnable {
    final HlsAudioPlayer owner;

    ReadyTask(HlsAudioPlayer owner){
        this.owner = owner;
    }

    @Override
    public void run(){
        this.owner.readyListener.onReady(owner);
    }
}
