package com.milelio.shanpao.ui.motion.camera2;

import java.io.Serializable;

/**
 * 运动相机的数据：水印和分享海报上显示的距离、用时、配速、卡路里、时间与地点，经 "camera_date" 在页面间传递
 */
public class CameraDateReq implements Serializable {

    /** 运动类型 */
    private int type;
    /** 距离（公里，已格式化） */
    private String distance;
    /** 运动时间（毫秒） */
    private double useTime;
    /** 配速（秒） */
    private double speed;
    /** 卡路里（千卡） */
    private double useCal;
    /** 拍照或结束的时间（已格式化） */
    private String nowTime;
    /** 省 · 市 */
    private String location;
    private double lat;
    private double lon;
    /** 最快、最慢配速（秒） */
    private double fastest_speed;
    private double slowest_speed;
    /** 结束时间（秒） */
    private long finish_time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getUseTime() {
        return useTime;
    }

    public void setUseTime(double useTime) {
        this.useTime = useTime;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getUseCal() {
        return useCal;
    }

    public void setUseCal(double useCal) {
        this.useCal = useCal;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getFastest_speed() {
        return fastest_speed;
    }

    public void setFastest_speed(double fastest_speed) {
        this.fastest_speed = fastest_speed;
    }

    public double getSlowest_speed() {
        return slowest_speed;
    }

    public void setSlowest_speed(double slowest_speed) {
        this.slowest_speed = slowest_speed;
    }

    public long getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(long finish_time) {
        this.finish_time = finish_time;
    }
}
