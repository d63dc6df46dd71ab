// Stand-in for the Meishe video-editing SDK (com.meicam.sdk): the native streaming engine is not available here;
// there is no capture device, recording and preview fail, and timelines hold no clips.
package com.meicam.sdk;

public class NvsVideoTrack {
    public int getClipCount() {
        return 0;
    }

    public NvsVideoClip getClipByIndex(int index) {
        return null;
    }
}
