// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud): the native speech engine is not available here;
// requests answer with error 21001 (engine not installed).
package com.iflytek.cloud;

import android.os.Bundle;

public interface WakeuperListener {
    void onResult(WakeuperResult result);

    void onError(SpeechError error);

    void onBeginOfSpeech();

    void onEvent(int eventType, int isLast, int arg2, Bundle obj);

    void onVolumeChanged(int volume);
}
