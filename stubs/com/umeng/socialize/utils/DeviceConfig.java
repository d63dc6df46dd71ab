// Stand-in for the Umeng share SDK 6.x (com.umeng.socialize): share/sign-in service; nothing is shared, nobody is signed in.
package com.umeng.socialize.utils;

import android.content.Context;

/** The application context that the SDK keeps once it is first given one. */
public class DeviceConfig {
    public static Context context;

    public static void setContext(Context c) {
        if (context == null && c != null) {
            context = c.getApplicationContext();
        }
    }
}
