package com.milelio.shanpao.common.tools.run;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculateUtilTest {

    @Test
    public void runningCaloriesFollowTheSpeedCurveUpTo21KmPerHour() {
        // 3 m/s = 10.8 km/h: factor -0.0005*10.8^2 + 0.021*10.8 - 0.0006 = 0.16788 per kg and minute.
        assertEquals(302, calculateUtil.CalcuCalorie(60, 30, 3.0));
        // Above 21 km/h the speed counts as 21 km/h.
        assertEquals(calculateUtil.CalcuCalorie(60, 30, 21 / 3.6), calculateUtil.CalcuCalorie(60, 30, 10.0));
        // No time or no speed: nothing burnt.
        assertEquals(0, calculateUtil.CalcuCalorie(60, 0, 3.0));
        assertEquals(0, calculateUtil.CalcuCalorie(60, 30, 0));
    }

    @Test
    public void ridingCaloriesUseTheMetOfTheSpeedBand() {
        assertEquals(280, calculateUtil.CyclingCalcuCalorie(70, 60, 4.0));   // MET 4
        assertEquals(420, calculateUtil.CyclingCalcuCalorie(70, 60, 5.0));   // MET 6
        assertEquals(1120, calculateUtil.CyclingCalcuCalorie(70, 60, 9.0));  // MET 16
        assertEquals(0, calculateUtil.CyclingCalcuCalorie(70, 60, 0));
    }
}
