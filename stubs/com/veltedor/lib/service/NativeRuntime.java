// Stand-in for the wristband SDK's native keep-alive runtime (its JNI library is not in the tree).
package com.veltedor.lib.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the wristband SDK's native keep-alive runtime (a JNI daemon that restarts the host
 * service; the native library is not in the tree). startService starts the named service once
 * through the context the binding screen handed over (FileUtils.mContext).
 */
public class NativeRuntime {

    private static final NativeRuntime INSTANCE = new NativeRuntime();

    public static NativeRuntime getInstance() {
        return INSTANCE;
    }

    /**
     * @param name     service as "package/class"
     * @param rootPath working folder of the daemon; unused without it
     */
    public void startService(String name, String rootPath) {
        Context context = FileUtils.mContext;
        ComponentName component = ComponentName.unflattenFromString(name);
        if (context == null || component == null) {
            return;
        }
        context.startService(new Intent().setComponent(component));
    }
}
