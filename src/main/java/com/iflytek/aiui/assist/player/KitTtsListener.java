/*
 * Handles synthesizer callbacks for the current text item of an AIUIPlayerKitVer, forwarding
 * start, pause, progress, completion and errors to ver.listener. A failed cloud synthesis is
 * retried on the local engine by replaying the same item, and the next success restores the saved
 * engine type.
 */
package com.iflytek.aiui.assist.player;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.aiui.servicekit.tts.SynthesizerListener;

class KitTtsListener implements SynthesizerListener {
    final AIUIPlayerKitVer ver;

    KitTtsListener(AIUIPlayerKitVer ver) {
        this.ver = ver;
    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    @Override
    public void onCompleted(int errorCode) {
        // Zero means success; restoring engineType here undoes the local fallback switched on
        // below.
        if (0 == errorCode) {
            ver.synthesizer.setParameter("engine_type", ver.engineType);
            if (ver.listener != null) {
                boolean hasNext = (ver.queue != null && ver.index < ver.queue.size() - 1);

                if (!hasNext) {
                    ver.state = AIUIPlayer.PlayState.STOP;
                }
                ver.listener.onCompleted(ver.currentTextItem, hasNext);
            }
            // Unlike KitMusicListener, this message is sent even when no listener is set.
            ver.handler.sendEmptyMessage(2);
        } else {
            Log.e("AIUIPlayerKitVer", "error code=" + errorCode);
            if (ver.listener != null) {
                ver.listener.onError(ver.currentTextItem, errorCode);
            }

            // The retry happens only if the failed attempt ran on cloud; a second failure finds
            // local and stops, so at most one retry follows each cloud failure. The listener has
            // already received onError by the time the retry starts.
            boolean isCloud = "cloud".equals(ver.synthesizer.getParameter("engine_type"));
            if (isCloud) {
                ver.engineType = "cloud";
                ver.synthesizer.setParameter("engine_type", "local");  // enable local tts
                ver.playItem(ver.currentTextItem);
            }
        }
    }

    @Override
    public void onSpeakBegin() {
        if (ver.listener != null) {
            ver.listener.onStart(ver.currentTextItem);
        }
    }

    @Override
    public void onSpeakPaused() {
        if(ver.listener != null) {
            ver.listener.onPause(ver.currentTextItem);
        }
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        if (ver.listener != null) {
            ver.listener.onProgress(ver.currentTextItem, percent);
        }
    }

    @Override
    public void onSpeakResumed() {

    }
}
