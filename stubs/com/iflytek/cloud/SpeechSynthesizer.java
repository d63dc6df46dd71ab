// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): the native speech engine is not available here;
// requests answer with error 21001 (engine not installed).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Text-to-speech: keeps its parameters; every request completes at once with the not-installed error. */
public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        fail(listener);
        return SpeechError.ERROR_COMPONENT_NOT_INSTALLED;
    }

    public int synthesizeToUri(String text, String uri, SynthesizerListener listener) {
        fail(listener);
        return SpeechError.ERROR_COMPONENT_NOT_INSTALLED;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }

    private void fail(final SynthesizerListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(SpeechError.notInstalled());
            }
        });
    }
}
