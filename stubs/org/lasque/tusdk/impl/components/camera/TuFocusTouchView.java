// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.impl.components.camera;

public class TuFocusTouchView {
    /** The layout of the focus marker; none without the SDK's resources (0). */
    public static int getLayoutId() {
        return 0;
    }
}
