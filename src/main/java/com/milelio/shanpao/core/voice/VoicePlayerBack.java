/*
 * Receives the playback events that VoicePlayingResManager relays from its speech synthesizer
 * listener.
 */
package com.milelio.shanpao.core.voice;

public interface VoicePlayerBack {
    void onPlayComplete();

    void onPlayError(int errorCode);

    void onPlayPause();

    void onPlayProgress(int progress);

    void onPlayResume();

    void onPlayStart();

    void onPlayStop();
}
