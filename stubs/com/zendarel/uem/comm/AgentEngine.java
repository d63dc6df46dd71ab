// Stand-in for the UEM user-experience analytics SDK engine (an analytics service): it records
// that the agent was started, with its key and channel, and sends nothing anywhere.
package com.zendarel.uem.comm;

import android.app.Application;

public final class AgentEngine {

    private static volatile boolean started;
    private static String appKey;
    private static String channel;

    private AgentEngine() {
    }

    public static void start(Application application, String key, String channelId) {
        appKey = key;
        channel = channelId;
        started = application != null;
    }
}
