// Stand-in for the UEM analytics SDK event call (an analytics service): events are logged
// locally and not uploaded.
package com.zendarel.uem.statistics.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class EventAction {

    private EventAction() {
    }

    public static void onEvent(String action, Map<String, String> params, Context context) {
        Log.d("EventAction", action + " " + params);
    }
}
