// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;

public class TuSdk {
    private static final MessageHub HUB = new MessageHub();

    public static void init(Context context, String appKey) {
    }

    public static void enableDebugLog(boolean enable) {
    }

    public static MessageHub messageHub() {
        return HUB;
    }

    /** A camera bound to the view; the camera engine is absent, so it never starts or takes a picture. */
    public static TuSdkStillCameraInterface camera(Context context, CameraConfigs.CameraFacing facing, ViewGroup holder) {
        return new TuSdkStillCameraInterface() {
            private final TuSdkStillCameraAdapter adapter = new TuSdkStillCameraAdapter();

            @Override
            public TuSdkStillCameraAdapter adapter() {
                return adapter;
            }

            @Override
            public void setCameraListener(TuSdkStillCameraListener listener) {
            }

            @Override
            public void setEnableFaceDetection(boolean enable) {
            }

            @Override
            public void setOutputSize(TuSdkSize size) {
            }

            @Override
            public void setFlashMode(CameraConfigs.CameraFlash flash) {
            }

            @Override
            public boolean canSupportFlash() {
                return false;
            }

            @Override
            public void startCameraCapture() {
            }

            @Override
            public void stopCameraCapture() {
            }

            @Override
            public void rotateCamera() {
            }

            @Override
            public void captureImage() {
            }

            @Override
            public void destroy() {
            }
        };
    }

    /** Short messages to the user. */
    public static class MessageHub {
        public void showSuccess(Context context, int resId) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
