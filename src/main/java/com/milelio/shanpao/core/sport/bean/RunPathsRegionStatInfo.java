package com.milelio.shanpao.core.sport.bean;

/**
 * 轨迹范围：轨迹点的外框（上下纬度、左右经度）和外框中心
 */
public class RunPathsRegionStatInfo {

    private double centerLatitude;
    private double centerLongitude;
    private double topLat;
    private double bottomLat;
    private double leftLon;
    private double rightLon;

    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public void setTopLat(double topLat) {
        this.topLat = topLat;
    }

    public void setBottomLat(double bottomLat) {
        this.bottomLat = bottomLat;
    }

    public void setLeftLon(double leftLon) {
        this.leftLon = leftLon;
    }

    public void setRightLon(double rightLon) {
        this.rightLon = rightLon;
    }
}
