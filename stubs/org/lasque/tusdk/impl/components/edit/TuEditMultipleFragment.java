// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.view.widget.TuSdkNavigatorBar;
import org.lasque.tusdk.impl.activity.TuFragment;

/** The multi-step editor's fragment. */
public class TuEditMultipleFragment extends TuFragment {
    public void navigatorBarCancelAction(TuSdkNavigatorBar.NavigatorBarButtonInterface button) {
        dismissActivityWithAnim();
    }
}
