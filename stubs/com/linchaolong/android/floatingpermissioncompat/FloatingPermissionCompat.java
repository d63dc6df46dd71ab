// Stand-in for FloatingPermissionCompat (com.linchaolong.android.floatingpermissioncompat): asks android.provider.Settings.
package com.linchaolong.android.floatingpermissioncompat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class FloatingPermissionCompat {
    private static final FloatingPermissionCompat INSTANCE = new FloatingPermissionCompat();

    public static FloatingPermissionCompat get() {
        return INSTANCE;
    }

    /** Whether the app may draw floating windows over other apps. */
    public boolean check(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
