// Stand-in for the Meishe video-editing SDK (com.meicam.sdk): the native streaming engine is not available here;
// there is no capture device, recording and preview fail, and timelines hold no clips.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The preview surface: a plain View (nothing is rendered into it). */
public class NvsLiveWindow extends View {
    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillMode(int mode) {
    }
}
