/*
 * Location source moved by hand: forward shifts the current point by a bearing and a distance,
 * then reports the new point to the listeners.
 */
package com.midaza.lbs.locationsource;

import com.midaza.lbs.model.LatLon;

public class ManualLocationSource extends AbstractLocationSource {

    private LatLon currLatLon;

    public ManualLocationSource(LatLon first) {
        this.currLatLon = first;
    }

    public void setCurrLatLon(LatLon latLon) {
        this.currLatLon = latLon;
    }

    // 按方位角移动指定距离（米），约 111000 米对应 1 度纬度
    public void forward(float bearing, float distanceInMetre) {
        if (currLatLon == null) {
            return;
        }

        double dlat, dlon;
        double radians = Math.toRadians(bearing);

        // Bearing 0 points north, giving north and east offsets in metres, e.g. bearing 90 and 100
        // m give dlat 0 and dlon 100.
        dlat = distanceInMetre * Math.cos(radians);
        dlon = distanceInMetre * Math.sin(radians);

        LatLon latLon = new LatLon(currLatLon);

        latLon.setLat(latLon.getLat() + (dlat / 111000d));
        // A degree of longitude shrinks with cos(latitude), so the same metres give a larger
        // longitude change farther from the equator.
        latLon.setLon(latLon.getLon() + (dlon / (111000d * Math.cos(Math.toRadians(currLatLon.getLat())))));

        changeLocation(latLon);

        currLatLon = latLon;
    }

    @Override
    protected boolean startImpl() {
        return true;
    }

    @Override
    protected void stopImpl() {

    }
}
