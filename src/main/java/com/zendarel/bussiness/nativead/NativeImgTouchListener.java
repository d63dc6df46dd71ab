package com.zendarel.bussiness.nativead;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps where a touch on the ad view went down and, on release, passes both points on as a
 * download (action tag 2) or a click (action tag 1).
 */
class NativeImgTouchListener implements View.OnTouchListener {

    private final NativeImgDataEvent data;
    private final boolean isDownload;
    private final int actionTag;
    private int downX;
    private int downY;

    NativeImgTouchListener(NativeImgDataEvent data, boolean isDownload, int actionTag) {
        this.data = data;
        this.isDownload = isDownload;
        this.actionTag = actionTag;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                if (isDownload && actionTag == 2) {
                    data.onDownloaded(downX, downY, upX, upY, view);
                } else {
                    data.onClicked(downX, downY, upX, upY, view);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
