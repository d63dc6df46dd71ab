// Stand-in for the UEM user-experience analytics SDK engine (an analytics service): it records
// that the agent was started, with its key and channel, and sends nothing anywhere.
package com.zendarel.uem.comm;

import android.app.Application;
import android.content.Context;

public final class AgentEngine {

    private static volatile boolean started;
    private static String appKey;
    private static String channel;

    private static final AgentEngine INSTANCE = new AgentEngine();

    private AgentEngine() {
    }

    public static AgentEngine getInstance() {
        return INSTANCE;
    }

    /** Start by the sign-in SDK's agent, which passes its mark as the key. */
    public void start(Context context, String mark) {
        appKey = mark;
        started = context != null;
    }

    public static void start(Application application, String key, String channelId) {
        appKey = key;
        channel = channelId;
        started = application != null;
    }
}
