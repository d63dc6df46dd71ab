/*
 * Maps audio-focus changes onto an AIUIPlayerKitVer: permanent loss calls its abandonAudioFocus3,
 * while gain resumes musicPlayer and transient loss pauses it.
 */
package com.iflytek.aiui.assist.player;

import android.media.AudioManager;

class KitAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final AIUIPlayerKitVer ver;

    KitAudioFocusListener(AIUIPlayerKitVer ver) {
        this.ver = ver;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                ver.abandonAudioFocus3();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resume and pause test the same state value, and both skip the call when
                // musicPlayer is null.
                if (ver.musicPlayer != null && ver.musicPlayer.getState() == 3) {
                    ver.musicPlayer.resume();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (ver.musicPlayer != null && ver.musicPlayer.getState() == 3) {
                    ver.musicPlayer.pause();
                }
                break;
            default:
                break;
        }
    }
}
