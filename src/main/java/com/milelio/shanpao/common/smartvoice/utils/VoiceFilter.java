package com.milelio.shanpao.common.smartvoice.utils;

/**
 * 本次运动的各项数值，VoiceParser 拿它与语音条件的区间比较，没有数据的项为 0
 */
public class VoiceFilter {

    private double time; // 分钟
    private int mile; // 整公里
    private int hot; // 千卡
    private int rate; // 心率
    private double speed; // 平均配速
    private int quality; // 空气质量指数
    private int temp; // 温度

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public int getMile() {
        return mile;
    }

    public void setMile(int mile) {
        this.mile = mile;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }
}
