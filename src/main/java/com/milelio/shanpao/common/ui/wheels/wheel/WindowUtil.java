package com.milelio.shanpao.common.ui.wheels.wheel;

import cn.zendarel.library.base.util.AppUtils;

/**
 * Screen unit helpers for popups placed over the wheels.
 */
public class WindowUtil {

    /** dp to pixels on this device's screen, rounded. */
    public static int dip2px(float dpValue) {
        float scale = AppUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
