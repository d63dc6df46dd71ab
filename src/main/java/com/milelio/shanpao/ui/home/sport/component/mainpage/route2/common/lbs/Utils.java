/*
 * Converts an AMap fix into a RichLocation: copies its GCJ-02 coordinates and administrative
 * names, restamps the time, and stores the WGS-84 equivalent from CoordConvertor in the gps
 * fields.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs;

import com.amap.api.location.AMapLocation;
import com.midaza.lbs.model.LatLon;
import com.midaza.lbs.utils.CoordConvertor;

class Utils {

    static RichLocation gaode2Rich(AMapLocation gaode) {
        RichLocation rich = new RichLocation();

        rich.latitude = gaode.getLatitude();
        rich.longitude = gaode.getLongitude();

        rich.province = gaode.getProvince();
        rich.city = gaode.getCity();
        rich.district = gaode.getDistrict();
        rich.street = gaode.getStreet();
        rich.time = System.currentTimeMillis();

        LatLon gps = CoordConvertor.gcj02ToWgs84(rich.latitude, rich.longitude);
        rich.gpsLatitude = gps.getLat();
        rich.gpsLongitude = gps.getLon();

        return rich;
    }
}
