/*
 * Contract of the bound service's binder; VoicePlayingResManager calls each method only while
 * connected and passes a SynthesizerListener to receive playback events.
 */
package com.milelio.shanpao.core.voice;

import com.iflytek.cloud.SynthesizerListener;

public interface IVoiceService {
    void clearAiuiData(int index);

    boolean isSpeaking();

    void startPlayingVoice(String msg, SynthesizerListener listener);

    void startSco();

    void startVoiceParser();

    void stopPlayingVoice();

    void stopRecorderBySwitch();

    void stopVoiceParser();

    void synthesizeToUri(String msg, String uri, SynthesizerListener listener);

    void wakeUpVoice(boolean isWakeUp);
}
