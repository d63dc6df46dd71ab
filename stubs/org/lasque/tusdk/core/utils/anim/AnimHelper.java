// Stand-in for the TuSDK animation helper (org.lasque.tusdk.core.utils.anim): a ViewPropertyAnimator rotation.
package org.lasque.tusdk.core.utils.anim;

import android.view.View;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;

public class AnimHelper {
    /** Turns the view to the interface orientation over the given milliseconds. */
    public static void rotateAnimation(View view, InterfaceOrientation orientation, long duration) {
        view.animate().rotation(-orientation.getDegree()).setDuration(duration).start();
    }
}
