/*
 * Turns system audio-focus changes into actions on an AIUIPlayer's music: a permanent loss hands
 * off to the player's abandonAudioFocus2, while gain resumes musicPlayer and transient loss pauses
 * it, each only when getState() returns 3.
 */
package com.iflytek.aiui.assist.player;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final AIUIPlayer player;

    AudioFocusListener(AIUIPlayer player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any other change, such as a duckable transient loss, falls through to default and
        // changes nothing.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                player.abandonAudioFocus2();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (player.musicPlayer != null && player.musicPlayer.getState() == 3) {
                    player.musicPlayer.resume();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (player.musicPlayer != null && player.musicPlayer.getState() == 3) {
                    player.musicPlayer.pause();
                }
                break;
            default:
                break;
        }
    }
}
