package com.zendarel.bussiness.nativead;

import android.view.View;

/**
 * Touches on a native image ad view, with the press and release coordinates, as passed on by
 * NativeImgTouchListener.
 */
interface NativeImgDataEvent {

    void onDownloaded(int downx, int downy, int upx, int upy, View view);

    void onClicked(int downx, int downy, int upx, int upy, View view);
}
