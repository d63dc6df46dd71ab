// Stand-in for the iFlytek AIUI service-kit TTS (com.iflytek.aiui.servicekit.tts): the TTS service is not available here;
// requests complete with error 21001 (engine not installed).
package com.iflytek.aiui.servicekit.tts;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(int errorCode);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
