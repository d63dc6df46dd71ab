// Stand-in for the iFlytek AIUI service-kit TTS (com.iflytek.aiui.servicekit.tts): the TTS service is not available here;
// requests complete with error 21001 (engine not installed).
package com.iflytek.aiui.servicekit.tts;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final int ERROR_NOT_INSTALLED = 21001;
    private final Map<String, String> params = new HashMap<>();

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(ERROR_NOT_INSTALLED);
                }
            });
        }
        return ERROR_NOT_INSTALLED;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }
}
