// Stand-in for the Meishe video-editing SDK (com.meicam.sdk): the native streaming engine is not available here;
// there is no capture device, recording and preview fail, and timelines hold no clips.
package com.meicam.sdk;

public class NvsCaptureVideoFx {
    private final int index;

    NvsCaptureVideoFx(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setFloatVal(String name, double value) {
    }
}
