// Stand-in for the MotionKit run/step SDK (com.myrunners.motionkit): calorie estimates.
package com.myrunners.motionkit.util;

/** Calorie estimates from weight (kg), duration (minutes) and average speed (m/s). */
public class CalculateUtil {
    /**
     * Running: the ACSM running equation, VO2 = 3.5 + 0.2 * speed (m/min) ml/kg/min, at 5 kcal per
     * litre of oxygen.
     */
    public static int calcuCalorie(double weight, double minutes, double avaSpeed, boolean isMan) {
        double vo2 = 3.5 + 0.2 * avaSpeed * 60;
        return (int) Math.round(vo2 * weight / 1000.0 * 5 * minutes);
    }

    /** Cycling: the MET of the speed band (Compendium of Physical Activities) times weight and hours. */
    public static int cyclingCalcuCalorie(double weight, double minutes, double avaSpeed, boolean isMan) {
        double kmh = avaSpeed * 3.6;
        double met;
        if (kmh < 16) {
            met = 4.0;
        } else if (kmh < 19) {
            met = 6.8;
        } else if (kmh < 22) {
            met = 8.0;
        } else if (kmh < 25) {
            met = 10.0;
        } else {
            met = 12.0;
        }
        return (int) Math.round(met * weight * minutes / 60.0);
    }
}
