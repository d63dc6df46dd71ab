// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.modules.components;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuSdkComponent {
    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }
}
