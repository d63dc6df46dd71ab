// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core.utils.hardware;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;

public interface TuSdkStillCameraInterface {
    TuSdkStillCameraAdapter adapter();

    void setCameraListener(TuSdkStillCameraListener listener);

    void setEnableFaceDetection(boolean enable);

    void setOutputSize(TuSdkSize size);

    void setFlashMode(CameraConfigs.CameraFlash flash);

    boolean canSupportFlash();

    void startCameraCapture();

    void stopCameraCapture();

    void rotateCamera();

    void captureImage();

    void destroy();

    interface TuSdkStillCameraListener {
        void onStillCameraStateChanged(TuSdkStillCameraInterface camera, TuSdkStillCameraAdapter.CameraState state);

        void onStillCameraTakedPicture(TuSdkStillCameraInterface camera, TuSdkResult result);
    }
}
