package com.milelio.shanpao.common.map;

import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;

import com.milelio.shanpao.ui.motion.bean.SimpleCoodinates;

/**
 * WGS84 (GPS) and GCJ02 (the map's coordinates) conversions for the run collector and the run
 * screens; the arithmetic is CoordinateUtils'.
 */
public class EvilTransform {

    public static SimpleCoodinates wgs84ToGcj02(double lat, double lon) {
        return toCoodinates(CoordinateUtils.wgs84ToGcj02(lat, lon));
    }

    public static SimpleCoodinates gcj02ToWgs84(double lat, double lon) {
        return toCoodinates(CoordinateUtils.gcj02ToWgs84(lat, lon));
    }

    private static SimpleCoodinates toCoodinates(SimpleCoordinate coordinate) {
        return new SimpleCoodinates(coordinate.latitude, coordinate.longitude);
    }
}
