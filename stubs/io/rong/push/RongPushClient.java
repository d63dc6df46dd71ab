// Stand-in for the RongCloud push client (io.rong.push): push service not available here.
package io.rong.push;

import android.app.Application;

public class RongPushClient {
    public static void registerMiPush(Application application, String appId, String appKey) {
    }

    public static void registerHWPush(Application application) {
    }

    public static void recordNotificationEvent(String pushId) {
    }
}
