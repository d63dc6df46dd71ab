package com.galvitro.pro;

/**
 * Hears a Player. onReady: playback has started; onStateChanged(stop): playback ended, true when
 * stopped by the user, false when the track completed; onFinished(key, success): the source has
 * been read to its end (success) or given up; onError: a player error code. A listener overrides
 * the events it needs.
 */
public interface PlayerListener
{
    default void onReady() {
    }

    default void onStart() {
    }

    default void onError(int errorCode) {
    }

    default void onFinished(String key, boolean success) {
    }

    default void onStateChanged(boolean stop) {
    }

    default void onBuffer(int percent) {
    }

    default void onVolumeChanged(float left, float right) {
    }

    default void onProgress(float position, float duration) {
    }

    default void onEvent(String event, boolean value) {
    }

    default void onComplete(boolean stop) {
    }
}
