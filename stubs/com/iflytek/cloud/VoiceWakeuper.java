// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): the native speech engine is not available here;
// requests answer with error 21001 (engine not installed).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Voice wake-up: the engine is absent, so init and listening report the not-installed error; audio is dropped. */
public class VoiceWakeuper {
    private final Handler main = new Handler(Looper.getMainLooper());

    public static VoiceWakeuper createWakeuper(Context context, final InitListener listener) {
        VoiceWakeuper wakeuper = new VoiceWakeuper();
        if (listener != null) {
            wakeuper.main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SpeechError.ERROR_COMPONENT_NOT_INSTALLED);
                }
            });
        }
        return wakeuper;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final WakeuperListener listener) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(SpeechError.notInstalled());
                }
            });
        }
        return SpeechError.ERROR_COMPONENT_NOT_INSTALLED;
    }

    public void stopListening() {
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return SpeechError.ERROR_COMPONENT_NOT_INSTALLED;
    }

    public boolean destroy() {
        return true;
    }
}
