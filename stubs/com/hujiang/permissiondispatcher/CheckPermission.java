// Stand-in for hujiang permissiondispatcher's CheckPermission: checks runtime permissions with
// ContextCompat; grants at once when all are held, otherwise asks through ShadowPermissionActivity.
package com.hujiang.permissiondispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermission {

    private final Context context;

    private CheckPermission(Context context) {
        this.context = context;
    }

    public static CheckPermission instance(Context context) {
        return new CheckPermission(context);
    }

    public void check(PermissionItem item, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : item.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.permissionGranted();
            }
            return;
        }
        Intent intent = new Intent(context, ShadowPermissionActivity.class);
        intent.putExtra(ShadowPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        intent.putExtra(ShadowPermissionActivity.EXTRA_REQUEST, ShadowPermissionActivity.register(item, listener));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
