// Stand-in for the Meishe video-editing SDK (com.meicam.sdk): the native streaming engine is not available here;
// there is no capture device, recording and preview fail, and timelines hold no clips.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/** A strip of video thumbnails: a plain HorizontalScrollView that keeps its settings (no thumbnails are decoded). */
public class NvsMultiThumbnailSequenceView extends HorizontalScrollView {
    private ArrayList<ThumbnailSequenceDesc> descArray;
    private double pixelPerMicrosecond;

    public NvsMultiThumbnailSequenceView(Context context) {
        super(context);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> descArray) {
        this.descArray = descArray;
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        this.pixelPerMicrosecond = pixelPerMicrosecond;
    }

    public void setStartPadding(int padding) {
        setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setEndPadding(int padding) {
        setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());
    }

    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long inPoint;
        public long outPoint;
        public long trimIn;
        public long trimOut;
        public boolean stillImageHint;
    }
}
