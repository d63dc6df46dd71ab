// Stand-in for the Meishe video-editing SDK (com.meicam.sdk): the native streaming engine is not available here;
// there is no capture device, recording and preview fail, and timelines hold no clips.
package com.meicam.sdk;

public class NvsSize {
    public int width;
    public int height;

    public NvsSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
