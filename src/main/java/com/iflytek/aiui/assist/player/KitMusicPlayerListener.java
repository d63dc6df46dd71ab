/*
 * Forwards music-player callbacks to a listener given at construction, passing null as the item;
 * unlike KitMusicListener it leaves audio focus, play state and the handler untouched.
 */
package com.iflytek.aiui.assist.player;

import android.util.Log;

import com.galvitro.pro.PlayerListener;

class KitMusicPlayerListener implements PlayerListener {
    final AIUIPlayerKitVer ver;
    final AIUIPlayer.AIUIPlayerListener listener;

    KitMusicPlayerListener(AIUIPlayerKitVer ver, AIUIPlayer.AIUIPlayerListener listener) {
        this.ver = ver;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart(null);
        }
    }

    @Override
    public void onProgress(float curPos, float durTime) {
        // Guards against a zero duration, which would otherwise divide by zero.
        int percent = (0.0f == durTime) ? 0 : (int) (curPos / durTime * 100.0f);

        if (listener != null) {
            listener.onProgress(null, percent);
        }
    }

    @Override
    public void onError(int err) {
        Log.e("AIUIPlayerKitVer", "Music player error:" + err);

        if (listener != null) {
            listener.onError(null, err);
        }
    }

    @Override
    public void onEvent(String s, boolean b) {

    }

    @Override
    public void onComplete(boolean b) {
        if (listener != null) {
            // A stop (b true) is reported to ver.listener rather than the constructor's listener,
            // yet only when the constructor's listener is non-null.
            if (b) {
                if (ver.listener != null) {
                    ver.listener.onStop(null);
                }
            } else {
                listener.onCompleted(null, false);
            }
        }
    }
}
