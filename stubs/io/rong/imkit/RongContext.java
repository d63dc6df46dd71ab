// Stand-in for the RongCloud IMKit 2.x (io.rong.imkit): IM service, never connected here; its UI parts are plain Android classes.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/** The kit's context: the application context, set by RongIM.init. */
public class RongContext extends ContextWrapper {
    private static RongContext sInstance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongContext(context.getApplicationContext());
        }
    }

    public static RongContext getInstance() {
        return sInstance;
    }
}
