/*
 * Static helpers for run statistics: estimating distance from steps and body height, and
 * formatting seconds as a clock string.
 */
package com.milelio.shanpao.util;

import java.text.DecimalFormat;

/**
 * 运动工具类
 */
public class RunUtil {
    /**
     * Public and not final, so any code can change it.
     */
    public static double MAX_SPEED = 15D;
    private final static double RUN_COEFFICIENT = 0.65;
    private final static double MALE_HEIGHT_DEFAULT = 170;
    private final static double FEMALE_HEIGHT_DEFAULT = 160;

    /**
     * 计算步距
     */
    public static long step2meter(long step, boolean isMan, double height) {
        // Stride in cm is height times 0.65, truncated before multiplying by steps, then divided
        // by 100 into whole meters; a height of zero or less uses the default, e.g. a man: 110.5
        // becomes 110, and 1000 steps give 1100 m.
        long meter = 0;
        if (isMan) {
            if (height > 0) {
                meter = ((long) (height * RUN_COEFFICIENT) * step) / 100;
            } else {
                meter = ((long) (MALE_HEIGHT_DEFAULT * RUN_COEFFICIENT) * step) / 100;
            }
        } else {
            if (height > 0) {
                meter = ((long) (height * RUN_COEFFICIENT) * step) / 100;
            } else {
                meter = ((long) (FEMALE_HEIGHT_DEFAULT * RUN_COEFFICIENT) * step) / 100;
            }
        }
        return meter;
    }


    /**
     * 秒数转为 时:分:秒 格式
     */
    public static String toTimer(int miao) {
        // E.g. 3725 s: 1 hour, remainder 125 gives 2 minutes and 5 seconds, so 01:02:05; hours are
        // not capped, so 100 hours print as 100.
        int h = miao / 3600;
        int h_y = miao % 3600;
        int f = h_y / 60;
        int m = h_y % 60;
        String time = "HH:FF:MM";
        DecimalFormat format = new DecimalFormat("#00");
        String h_s = format.format(h);
        String f_s = format.format(f);
        String m_s = format.format(m);
        return time.replace("HH", h_s).replace("FF", f_s)
                .replace("MM", m_s);
    }

}
