/*
 * Holds the CAMERA permission through its annotation, opens the camera once through
 * SystemIntent.openCamera with a target file path, and returns that path to its caller in the
 * CAMERA_PATH extra. The path comes from the starting intent or, failing that, a timestamped .jpg
 * under TEMP_PATH. The path and an already-opened flag are saved across recreation, so that coming
 * back from the camera does not start it again. Once a camera result arrives, the activity
 * finishes whatever the outcome.
 */
package com.milelio.shanpao.common.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import cn.zendarel.library.base.config.StaticVariable;

import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;

import java.io.File;

@NeedPermission(permissions = Manifest.permission.CAMERA,
        deniedBtnResId = R.string.permissons_cancel_btn,
        deniedMsgResId = R.string.permissons_camera,
        needGotoSetting = true)
public class OpenCameraActivity extends Activity {

    private static final String CAMERA_OPEN = "isOpenCamera";
    /**
     * Used both as the extra read from the starting intent and as the extra written into the
     * result.
     */
    public static final String CAMERA_PATH = "cameraPath";

    private String cameraPath;
    /**
     * Guards onResume, which runs again when the camera returns, against opening a second camera;
     * it is restored from saved state when the activity is recreated.
     */
    private boolean isOpenCamera = false;

    private static final int RESULT_CAMERA = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(CAMERA_PATH)) {
            cameraPath = getIntent().getExtras().getString(CAMERA_PATH);
        }
        //如果都没拿到，就创建一个默认的
        if (TextUtils.isEmpty(cameraPath)) {
            // For example, millisecond 123 gives TEMP_PATH/123.jpg.
            cameraPath = StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + ".jpg";
        }

        //恢复保存的状态
        onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the permission nothing is launched; a later onResume with the permission granted
        // opens the camera.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (!isOpenCamera) {
            isOpenCamera = true;
            SystemIntent.openCamera(OpenCameraActivity.this, cameraPath, RESULT_CAMERA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }

        outState.putString(CAMERA_PATH, cameraPath);
        outState.putBoolean(CAMERA_OPEN, isOpenCamera);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(CAMERA_PATH)) {
            cameraPath = savedInstanceState.getString(CAMERA_PATH);
        }
        if (savedInstanceState.containsKey(CAMERA_OPEN)) {
            isOpenCamera = savedInstanceState.getBoolean(CAMERA_OPEN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is attached only for a successful result with this request code; otherwise the
        // activity finishes without setResult, so the caller receives RESULT_CANCELED.
        if (resultCode == RESULT_OK && requestCode == RESULT_CAMERA) {
            // Camera apps given an output file may return no intent, so one is created to carry
            // the path.
            if (data == null) {
                data = new Intent();
            }
            data.putExtra(CAMERA_PATH, cameraPath);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
