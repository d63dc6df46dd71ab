package com.zendarel.utils;

import android.content.Context;

/**
 * Looks up a resource of the host app by type and name, so the SDK can use layouts and strings
 * the app may or may not ship; 0 when the app has none of that name.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
