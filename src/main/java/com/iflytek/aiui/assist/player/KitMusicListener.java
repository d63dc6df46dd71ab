/*
 * Relays music-player callbacks for an AIUIPlayerKitVer to its listener, tagging each with
 * currentMusicItem. On error or completion it first gives up focus through abandonAudioFocus3, and
 * a natural finish also works out whether the queue has more items.
 */
package com.iflytek.aiui.assist.player;

import android.util.Log;

import com.galvitro.pro.PlayerListener;

class KitMusicListener implements PlayerListener {
    final AIUIPlayerKitVer ver;

    KitMusicListener(AIUIPlayerKitVer ver) {
        this.ver = ver;
    }

    @Override
    public void onStart() {
        if (ver.listener != null) {
            ver.listener.onStart(ver.currentMusicItem);
        }
    }

    @Override
    public void onProgress(float curPos, float durTime) {
        // A zero duration yields 0 instead of dividing; e.g. curPos 30 of durTime 120 gives 25.
        int percent = (0.0f == durTime) ? 0 : (int) (curPos / durTime * 100.0f);

        if (ver.listener != null) {
            ver.listener.onProgress(ver.currentMusicItem, percent);
        }
    }

    @Override
    public void onError(int err) {
        ver.abandonAudioFocus3();
        Log.e("AIUIPlayerKitVer", "Music player error:" + err);

        if (ver.listener != null) {
            ver.listener.onError(ver.currentMusicItem, err);
        }
    }

    @Override
    public void onEvent(String s, boolean b) {

    }

    @Override
    public void onComplete(boolean b) {
        ver.abandonAudioFocus3();
        if (ver.listener != null) {
            if (b) {
                ver.listener.onStop(ver.currentMusicItem);
            } else {
                // A 3-item queue at index 1 still has a next item; at index 2 it does not, so
                // state becomes STOP.
                boolean hasNext = (ver.queue != null && ver.index < ver.queue.size() - 1);

                if (!hasNext) {
                    ver.state = AIUIPlayer.PlayState.STOP;
                }
                ver.listener.onCompleted(ver.currentMusicItem, hasNext);
                // Sent only when a listener is set, and only after onCompleted has been delivered.
                ver.handler.sendEmptyMessage(2);
            }
        }
    }
}
