package com.milelio.shanpao.ui.equip.electronic.statistic.view.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for the body-scale statistics (double sums without binary drift,
 * division rounded half up to a number of places).
 */
public class DoubleCalcUtils {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double div(double v1, double v2, int scale) {
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
