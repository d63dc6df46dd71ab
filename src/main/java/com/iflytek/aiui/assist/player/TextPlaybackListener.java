/*
 * Handles synthesizer callbacks for queued text on an AIUIPlayer, reporting start, pause,
 * progress, completion and errors for the current text item to the player's listener. A successful
 * utterance restores the saved engine type and sends message 2 so the queue moves on. A failure
 * while on the cloud engine switches to the local engine and speaks the same item again.
 */
package com.iflytek.aiui.assist.player;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class TextPlaybackListener implements SynthesizerListener {
  final AIUIPlayer player;

  TextPlaybackListener(AIUIPlayer player) {
    this.player = player;
  }

  @Override
  public void onCompleted(SpeechError speechError) {
    if (speechError == null) {
      // Puts back the engine type saved by playItems, playText or the fallback below. For example,
      // it sets cloud again after a local replay succeeds.
      player.synthesizer.setParameter("engine_type", player.engineType);

      if (player.listener != null) {
        // With 2 items, index 0 gives true. At index 1 there is no next item, so the player is
        // marked STOP and message 2 ends the chain.
        boolean hasNext = player.queue != null && player.index < (player.queue.size() - 1);
        if (!hasNext) {
          player.state = AIUIPlayer.PlayState.STOP;
        }
        player.listener.onCompleted(player.currentTextItem, hasNext);
      }

      player.handler.sendEmptyMessage(2);
    } else {
      Log.e(
          "AIUIPlayer",
          speechError.getPlainDescription(true)
      );
      if (player.listener != null) {
        player.listener.onError(player.currentTextItem, speechError.getErrorCode());
      }

      // 云端合成失败时改用本地引擎重新播放
      if ("cloud".equals(player.synthesizer.getParameter("engine_type"))) {
        // Saved so the next success switches the engine back to cloud. No message 2 is sent on
        // error, so the queue continues through this replay.
        player.engineType = "cloud";
        player.synthesizer.setParameter("engine_type", "local");
        player.playItem(player.currentTextItem);
      }
    }
  }

  @Override
  public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
  }

  @Override
  public void onSpeakBegin() {
    if (player.listener != null) {
      player.listener.onStart(player.currentTextItem);
    }
  }

  @Override
  public void onSpeakPaused() {
    if (player.listener != null) {
      player.listener.onPause(player.currentTextItem);
    }
  }

  @Override
  public void onSpeakProgress(int progress, int beginPos, int endPos) {
    if (player.listener != null) {
      player.listener.onProgress(player.currentTextItem, progress);
    }
  }

  @Override
  public void onSpeakResumed() {
  }

  @Override
  public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
  }
}
