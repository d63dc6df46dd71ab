// Stand-in for the TuSDK camera helper (org.lasque.tusdk.core.utils.hardware): asks android.hardware.Camera.
package org.lasque.tusdk.core.utils.hardware;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Camera;

public class CameraHelper {
    public static int cameraCounts() {
        return Camera.getNumberOfCameras();
    }

    /** With no camera, tells the user so and returns true. */
    public static boolean showAlertIfNotSupportCamera(Context context) {
        if (cameraCounts() > 0) {
            return false;
        }
        new AlertDialog.Builder(context).setMessage("此设备没有可用的相机").setPositiveButton(android.R.string.ok, null).show();
        return true;
    }
}
