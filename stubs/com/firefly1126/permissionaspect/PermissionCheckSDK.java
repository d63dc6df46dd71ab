// Stand-in for firefly1126 permissionaspect's PermissionCheckSDK: keeps the application, the
// context that PermissionAspect falls back to when an advised method has none of its own.
package com.firefly1126.permissionaspect;

import android.app.Application;

public class PermissionCheckSDK {

    static Application application;

    public static void init(Application application) {
        PermissionCheckSDK.application = application;
    }
}
