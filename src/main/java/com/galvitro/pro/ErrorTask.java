/*
 * Delivers one error code and extra value to the player's error listener when run on the player's
 * callback thread.
 */
package com.galvitro.pro;

class ErrorTask implements Runnable {
    /**
     * These are the values passed as onError's code argument; every notifyError call in the player
     * passes 0 as extra.
     */
    final public static int AudioTrackInitFailed = 3;
    final public static int DecoderNotCreated = 2;
    final public static int DecodeFormatError = 1;
    final public static int MediaParseError = 6;
    final public static int MediaAudioDownloadDone = 5;
    final HlsAudioPlayer owner;

    private final int errorCode;
    private final int errorExtra;

    ErrorTask(HlsAudioPlayer owner, int errorCode, int extra){
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorExtra = extra;
    }

    @Override
    public void run(){
        this.owner.errorListener.onError(owner, this.errorCode, this.errorExtra);
    }
}
