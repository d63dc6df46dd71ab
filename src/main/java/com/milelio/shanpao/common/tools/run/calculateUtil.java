package com.milelio.shanpao.common.tools.run;

/**
 * 热量计算: the calories of a run or a ride from the user's weight, the time and the average speed,
 * by the same formulas as CalorieUtils.
 */
public class calculateUtil {

    /**
     * 跑步热量
     *
     * @param weight  体重，单位：公斤
     * @param minutes 时间，单位：分钟
     * @param speed   平均速度，单位：米/秒
     * @return 卡路里
     */
    public static int CalcuCalorie(double weight, double minutes, double speed) {
        if (minutes < 0.000001 || speed < 0.00001) {
            return 0;
        }
        // m/s to km/h, capped at 21 km/h.
        double speedHour = speed * 60 * 60 / 1000;
        if (speedHour > 21) {
            speedHour = 21;
        }
        double factor = -0.0005 * speedHour * speedHour + 0.021 * speedHour - 0.0006;
        if (factor < 0) {
            factor = 0;
        }
        return (int) (factor * weight * minutes);
    }

    /**
     * 骑行热量, by the metabolic equivalent (MET) of the speed.
     *
     * @param weight  体重，单位：公斤
     * @param minutes 时间，单位：分钟
     * @param speed   平均速度，单位：米/秒
     * @return 卡路里
     */
    public static int CyclingCalcuCalorie(double weight, double minutes, double speed) {
        if (minutes < 0.000001 || speed < 0.00001) {
            return 0;
        }
        double met;
        if (speed < 4.4704) {
            met = 4;
        } else if (speed < 5.36448) {
            met = 6;
        } else if (speed < 6.25856) {
            met = 8;
        } else if (speed < 7.15264) {
            met = 10;
        } else if (speed < 8.9408) {
            met = 12;
        } else {
            met = 16;
        }
        return (int) (met * weight * minutes / 60);
    }
}
