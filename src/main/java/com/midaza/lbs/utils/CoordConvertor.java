package com.midaza.lbs.utils;

import com.midaza.lbs.model.Coord;
import com.midaza.lbs.model.LatLon;

import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;

/**
 * Converts between GPS (WGS-84) and the GCJ-02 coordinates the map shows, tagging the result with its system.
 */
public class CoordConvertor {

    public static LatLon wgs84ToGcj02(double lat, double lon) {
        SimpleCoordinate c = CoordinateUtils.wgs84ToGcj02(lat, lon);
        return new LatLon(c.latitude, c.longitude, Coord.GCJ02);
    }

    public static LatLon gcj02ToWgs84(double lat, double lon) {
        SimpleCoordinate c = CoordinateUtils.gcj02ToWgs84(lat, lon);
        return new LatLon(c.latitude, c.longitude, Coord.GPS);
    }
}
