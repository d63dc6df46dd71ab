// Stand-in for hujiang permissiondispatcher's ShadowPermissionActivity: a see-through activity that
// asks for the missing permissions with ActivityCompat and reports the answer to the listener;
// when they are denied it shows the denied message, with a way to the app's settings if wanted.
package com.hujiang.permissiondispatcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ShadowPermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST = "request";
    private static final int REQUEST_CODE = 0x4a1;

    private static final Map<Integer, Object[]> REQUESTS = new HashMap<>();
    private static int nextRequest;

    static synchronized int register(PermissionItem item, PermissionListener listener) {
        int id = ++nextRequest;
        REQUESTS.put(id, new Object[]{item, listener});
        return id;
    }

    private PermissionItem item;
    private PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object[] request;
        synchronized (ShadowPermissionActivity.class) {
            request = REQUESTS.remove(getIntent().getIntExtra(EXTRA_REQUEST, 0));
        }
        if (request == null) {
            finish();
            return;
        }
        item = (PermissionItem) request[0];
        listener = (PermissionListener) request[1];
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.permissionGranted();
            finish();
        } else if (!TextUtils.isEmpty(item.deniedMessage)) {
            showDenied();
        } else {
            listener.permissionDenied();
            finish();
        }
    }

    private void showDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(item.deniedMessage)
                .setCancelable(false)
                .setNegativeButton(TextUtils.isEmpty(item.deniedButton) ? "关闭" : item.deniedButton,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.permissionDenied();
                                finish();
                            }
                        });
        if (item.needGotoSetting) {
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null)));
                    listener.permissionDenied();
                    finish();
                }
            });
        }
        builder.show();
    }
}
