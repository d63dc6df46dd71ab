// Stand-in for the TuSDK camera/filter SDK (org.lasque.tusdk): the native camera and filter engine is not available here.
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    Up, UpMirrored;

    public boolean isMirrored() {
        return this == UpMirrored;
    }
}
