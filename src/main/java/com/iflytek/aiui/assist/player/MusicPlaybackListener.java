/*
 * Receives CachePlayer2 events for queued music and passes them to the AIUIPlayer's listener with
 * the current music item. It gives up audio focus on an error or state change, and sends message 2
 * after an item ends without being stopped, so the queue moves on.
 */
package com.iflytek.aiui.assist.player;

import android.util.Log;

import com.galvitro.pro.PlayerListener;

class MusicPlaybackListener implements PlayerListener {
  final AIUIPlayer player;

  MusicPlaybackListener(AIUIPlayer player) {
    this.player = player;
  }

  @Override
  public void onReady() {
    if (player.listener != null) {
      player.listener.onStart(player.currentMusicItem);
    }
  }

  @Override
  public void onProgress(float progress, float totalLen) {
    int progressInt = 0;
    // A zero length reports 0. Otherwise the value is a truncated percentage: 30 of 120 gives 25.
    if (0.0F != totalLen) {
      progressInt = (int) (progress / totalLen * 100.0F);
    }
    if (player.listener != null) {
      player.listener.onProgress(player.currentMusicItem, progressInt);
    }
  }

  @Override
  public void onError(int errorCode) {
    player.abandonAudioFocus2();

    Log.e(
        "AIUIPlayer",
        "Music player error:" + errorCode
    );
    if (player.listener != null) {
      player.listener.onError(player.currentMusicItem, errorCode);
    }
  }

  @Override
  public void onFinished(String arg0, boolean arg1) {
  }

  @Override
  public void onStateChanged(boolean stop) {
    player.abandonAudioFocus2();

    if (player.listener != null) {
      if (stop) {
        player.listener.onStop(player.currentMusicItem);
      } else {
        // True while items remain after this one. With 3 items, index 1 gives true, while index 2
        // gives false and marks the player STOP, so message 2 ends the chain.
        boolean hasNext = player.queue != null && player.index < (player.queue.size() - 1);
        if (!hasNext) {
          player.state = AIUIPlayer.PlayState.STOP;
        }
        player.listener.onCompleted(player.currentMusicItem, hasNext);
      }
    }
    // Sent whether or not a listener is set, so the queue advances after a music item.
    if (!stop) {
      player.handler.sendEmptyMessage(2);
    }
  }
}
