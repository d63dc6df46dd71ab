// Stand-in for the iFlytek AIUI voice SDK (com.iflytek.aiui): the voice service is not available here.
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
