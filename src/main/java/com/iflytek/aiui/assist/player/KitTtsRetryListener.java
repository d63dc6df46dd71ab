/*
 * Reports speech of one standalone text to a listener supplied at construction, with null items,
 * and never touches the queue, play state or handler. On a cloud failure it switches to the local
 * engine and speaks the same text again.
 */
package com.iflytek.aiui.assist.player;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.aiui.servicekit.tts.SynthesizerListener;

class KitTtsRetryListener implements SynthesizerListener {
    final AIUIPlayerKitVer ver;
    final AIUIPlayer.AIUIPlayerListener listener;
    final String text;

    KitTtsRetryListener(AIUIPlayerKitVer ver, AIUIPlayer.AIUIPlayerListener listener, String text) {
        this.ver = ver;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    @Override
    public void onCompleted(int errorCode) {
        if (0 == errorCode) {
            // Reinstates the engine type saved when a cloud failure forced the local engine.
            ver.synthesizer.setParameter("engine_type", ver.engineType);
            if (listener != null) {
                listener.onCompleted(null, false);
            }
        } else {
            Log.e("AIUIPlayerKitVer", "error code=" + errorCode);
            if (listener != null) {
                listener.onError(null, errorCode);
            }

            // A failure on local leaves engine_type at local, so only one fallback is attempted.
            boolean isCloud = "cloud".equals(ver.synthesizer.getParameter("engine_type"));
            if (isCloud) {
                ver.engineType = "cloud";
                ver.synthesizer.setParameter("engine_type", "local");  // enable local tts
                // Callbacks of the retry go to ver.pendingTextListener rather than directly to
                // this instance.
                ver.synthesizer.startSpeaking(text, ver.pendingTextListener);
            }
        }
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
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        if (listener != null) {
            listener.onProgress(null, percent);
        }
    }

    @Override
    public void onSpeakResumed() {

    }
}
