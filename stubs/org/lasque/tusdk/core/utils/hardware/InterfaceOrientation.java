// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core.utils.hardware;

/** The orientation of the interface, with its rotation in degrees. */
public enum InterfaceOrientation {
    Portrait(0), LandscapeLeft(90), PortraitUpsideDown(180), LandscapeRight(270);

    private final int degree;

    InterfaceOrientation(int degree) {
        this.degree = degree;
    }

    public int getDegree() {
        return degree;
    }

    /** The orientation nearest to a device rotation in degrees (0-359). */
    public static InterfaceOrientation getWithDegree(int degrees) {
        int d = ((degrees + 45) / 90 % 4) * 90;
        for (InterfaceOrientation o : values()) {
            if (o.degree == d) {
                return o;
            }
        }
        return Portrait;
    }
}
