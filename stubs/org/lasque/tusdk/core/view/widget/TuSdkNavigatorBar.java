// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core.view.widget;

public class TuSdkNavigatorBar {
    public interface NavigatorBarButtonInterface {
    }
}
