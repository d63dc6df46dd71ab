package com.milelio.shanpao.ui.live.chatroom.utils;

import android.content.Context;

/**
 * Small helpers of the live chat room's views.
 */
public class CommonUtil {

    /**
     * dp to pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
