/*
 * Float rounding and weight-unit conversion helpers.
 */
package com.torvavio.ble.utils;

import java.math.BigDecimal;

public class ValueConverter {
    public ValueConverter() {
    }

    public static float roundOneDecimal(float value) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. Building from the decimal string keeps
        // 2.35f as "2.35", so it rounds to 2.4.
        return bigDecimal.setScale(1, 4).floatValue();
    }

    public static float roundTwoDecimals(float value) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        return bigDecimal.setScale(2, 4).floatValue();
    }

    public static float convertWeight(int type, float weight) {
        switch(type) {
            case 1:
                // Integer arithmetic. With weight 10.0: 1000*11023+50000 = 11073000, divided by
                // 100000 gives 110, shifted left gives 220, divided by 10 gives 22.0.
                return (((int)(weight * 100.0F) * 11023 + 50000) / 100000 << 1) / 10.0F;
            case 2:
                return 2.0F * weight;
            default:
                return weight;
        }
    }
}
