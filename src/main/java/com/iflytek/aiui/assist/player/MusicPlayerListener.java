/*
 * Passes music-player callbacks from an AIUIPlayer to a listener given at construction, with a
 * null item, without changing audio focus or player state.
 */
package com.iflytek.aiui.assist.player;

import android.util.Log;

import com.galvitro.pro.PlayerListener;

class MusicPlayerListener implements PlayerListener {
    final AIUIPlayer player;
    final AIUIPlayer.AIUIPlayerListener listener;

    MusicPlayerListener(AIUIPlayer player, AIUIPlayer.AIUIPlayerListener listener) {
        this.player = player;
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
        // Zero duration maps to 0 percent; e.g. 45 of 180 seconds gives 25.
        int percent = (0.0f == durTime) ? 0 : (int)(curPos / durTime * 100.0f);

        if (listener != null) {
            listener.onProgress(null, percent);
        }
    }

    @Override
    public void onError(int err) {
        Log.e("AIUIPlayer", "Music player error:" + err);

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
            // b true is treated as a stop, b false as a finish reported to the constructor's
            // listener with no next item; neither is reported when that listener is null.
            if (b) {
                if (player.listener != null) {
                    player.listener.onStop(null);    // Invokes user listener directly!
                }
            } else {
                listener.onCompleted(null, false);
            }
        }
    }
}
