// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core.utils.hardware;

public class CameraConfigs {
    public enum CameraFlash {
        Off, On, Auto
    }

    public enum CameraFacing {
        Back, Front
    }
}
