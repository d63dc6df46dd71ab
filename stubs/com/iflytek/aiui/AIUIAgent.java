// Stand-in for the iFlytek AIUI voice SDK (com.iflytek.aiui): the voice service is not available here.
package com.iflytek.aiui;

import android.content.Context;

public class AIUIAgent {
    private AIUIAgent() {
    }

    /** Creates the agent; as when the real engine fails to start, there is none (null). */
    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        return null;
    }

    public void sendMessage(AIUIMessage message) {
    }

    public void destroy() {
    }
}
