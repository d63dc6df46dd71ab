/*
 * Declares the text-to-speech playback contract. initPlayer must run first, because the other
 * methods work on the synthesizer and player it sets up.
 */
package com.milelio.shanpao.core.voice.presenter;

import com.iflytek.aiui.assist.player.AIUIPlayer;
import com.iflytek.cloud.SynthesizerListener;

public interface VoicePlayPresenter {
    void initPlayer();

    AIUIPlayer getPlayer();

    void playText(String str, SynthesizerListener listener);

    void startPlayingVoice(String streVoiceName, SynthesizerListener synthesizerListener);

    void synthesizeToUri(String outputText, String sdcardPath, SynthesizerListener listener);

    void stopPlayingVoice();

    boolean isSpeaking();
}
