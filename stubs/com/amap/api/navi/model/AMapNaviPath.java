// Stand-in for the AMap navigation SDK (com.amap.api.navi): route planning is a server and engine
// service; this plain stand-in plans a straight walking line between the two points.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {

    private final List<NaviLatLng> coordList;
    private final int allLength;

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength) {
        this.coordList = coordList;
        this.allLength = allLength;
    }

    public List<NaviLatLng> getCoordList() { return coordList; }
    public int getAllLength() { return allLength; }
}
