package com.milelio.shanpao.common.tools;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动辅助类
 */
public class VibratorUtil {

    /**
     * 按 pattern（停、震、停、震…… 毫秒）震动；isRepeat 为 true 时从头循环，直到取消
     */
    public static void Vibrate(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(pattern, isRepeat ? 0 : -1);
        }
    }
}
