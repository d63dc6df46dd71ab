// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core.utils.hardware;

/** The camera's view adapter. */
public class TuSdkStillCameraAdapter {
    private int focusTouchViewId;

    public void setFocusTouchView(int layoutId) {
        focusTouchViewId = layoutId;
    }

    public enum CameraState {
        StateUnknow, StateStarting, StateStarted, StateCapturing, StateCaptured
    }
}
