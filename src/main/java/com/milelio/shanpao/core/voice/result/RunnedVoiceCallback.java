/*
 * Callback fired when a voice command asks for the after-run video.
 */
package com.milelio.shanpao.core.voice.result;

public interface RunnedVoiceCallback {

    void startRunnedVideoByVoice();
}
