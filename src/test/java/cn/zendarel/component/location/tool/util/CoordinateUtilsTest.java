package cn.zendarel.component.location.tool.util;

import static org.junit.Assert.assertEquals;

import cn.zendarel.component.location.entity.SimpleCoordinate;

import org.junit.Test;

/** The Baidu (BD09) offset of a Mars (GCJ02) point, both ways. */
public class CoordinateUtilsTest {

    @Test
    public void theBaiduOffsetTurnsWithThePointScaledBy3000Over180() {
        SimpleCoordinate bd = CoordinateUtils.gcj02ToBd09(39.90923, 116.397428);
        assertEquals(39.915573, bd.latitude, 1e-6);
        assertEquals(116.403801, bd.longitude, 1e-6);

        SimpleCoordinate gcj = CoordinateUtils.bd09ToGcj02(39.915, 116.404);
        assertEquals(39.908657, gcj.latitude, 1e-6);
        assertEquals(116.397627, gcj.longitude, 1e-6);
    }
}
