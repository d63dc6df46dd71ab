/*
 * Speaks one standalone text for an AIUIPlayer and reports it to a listener supplied at
 * construction, with null items. A null SpeechError marks success and restores the saved engine
 * type; an error is logged and reported, and if it happened on the cloud engine the text is spoken
 * again on the local engine.
 */
package com.iflytek.aiui.assist.player;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class PlayerTtsRetryListener implements SynthesizerListener {
    final AIUIPlayer player;
    final AIUIPlayer.AIUIPlayerListener listener;
    final String text;

    PlayerTtsRetryListener(AIUIPlayer player, AIUIPlayer.AIUIPlayerListener listener, String text) {
        this.player = player;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onSpeakBegin() {
        if (listener != null) {
            listener.onStart(null);
        }
    }

    @Override
    public void onSpeakPaused() {
        if(listener != null) {
            listener.onPause(null);
        }
    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        if (listener != null) {
            listener.onProgress(null, percent);
        }
    }

    @Override
    public void onCompleted(SpeechError speechError) {
        boolean isCloud;
        if (speechError == null) {
            player.synthesizer.setParameter("engine_type", player.engineType);
            if (listener != null) {
                listener.onCompleted(null, false);
            }
            return;
        }

        // The readable description goes only to the log; the listener receives just the numeric
        // code.
        String description = speechError.getPlainDescription(true);
        Log.e("AIUIPlayer", description);
        if (listener != null) {
            listener.onError(null, speechError.getErrorCode());
        }

        // After the switch engine_type reads local, so a second failure is not retried again.
        isCloud = "cloud".equals(player.synthesizer.getParameter("engine_type"));
        if (isCloud) {
            player.engineType = "cloud";
            player.synthesizer.setParameter("engine_type", "local");  // enable local tts
            // Callbacks of the retry go to player.pendingTextListener rather than to this
            // instance.
            player.synthesizer.startSpeaking(text, player.pendingTextListener);
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }
}
