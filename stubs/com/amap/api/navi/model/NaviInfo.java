// Stand-in for the AMap navigation SDK (com.amap.api.navi): route planning is a server and engine
// service; this plain stand-in plans a straight walking line between the two points.
package com.amap.api.navi.model;

public class NaviInfo {

    private String nextRoadName = "";
    private int curStepRetainDistance;
    private int iconType;

    public String getNextRoadName() { return nextRoadName; }
    public int getCurStepRetainDistance() { return curStepRetainDistance; }
    public int getIconType() { return iconType; }
    public void setIconType(int iconType) { this.iconType = iconType; }
}
