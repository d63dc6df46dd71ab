// Stand-in for the TuSDK orientation listener (org.lasque.tusdk.core.listener): on android.view.OrientationEventListener.
package org.lasque.tusdk.core.listener;

import android.content.Context;
import android.view.OrientationEventListener;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;

/** Turns device rotation into interface orientations for its delegates. */
public class TuSdkOrientationEventListener extends OrientationEventListener {
    private TuSdkOrientationDelegate delegate;
    private TuSdkOrientationDegreeDelegate degreeDelegate;
    private InterfaceOrientation current = InterfaceOrientation.Portrait;

    public TuSdkOrientationEventListener(Context context) {
        super(context);
    }

    public void setDelegate(TuSdkOrientationDelegate delegate, TuSdkOrientationDegreeDelegate degreeDelegate) {
        this.delegate = delegate;
        this.degreeDelegate = degreeDelegate;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        if (degreeDelegate != null) {
            degreeDelegate.onOrientationDegreeChanged(degrees);
        }
        InterfaceOrientation o = InterfaceOrientation.getWithDegree(degrees);
        if (o != current) {
            current = o;
            if (delegate != null) {
                delegate.onOrientationChanged(o);
            }
        }
    }

    public interface TuSdkOrientationDelegate {
        void onOrientationChanged(InterfaceOrientation orientation);
    }

    public interface TuSdkOrientationDegreeDelegate {
        void onOrientationDegreeChanged(int degrees);
    }
}
