/*
 * Carries one kilometer's split for RunningPaceAdapter: its number, time cost, pace, a difference
 * value, and fastest and slowest flags. The only constructor takes all seven values and stores
 * each one through its setter. Because of that there is no no-argument constructor. The two flags
 * are independent, and when both are true the adapter shows only the fastest tag.
 */
package com.milelio.shanpao.ui.motion.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RunningPaceBean implements SPSerializable {
    private long id;
    private int kiloNum;
    /**
     * Set by the caller; this class does not compare paces to decide which kilometer is fastest or
     * slowest.
     */
    private boolean isFastest;//是否是最快
    private boolean isSlowest;//是否是最慢
    private int timeCost;
    private double pace;
    private double differential;

    @Override
    public String toString() {
        // Lists every field in declaration order.
        return "RunningPaceBean [id=" + id + ", kiloNum=" + kiloNum + ", isFastest=" + isFastest + ", isSlowest=" + isSlowest + ", timeCost=" + timeCost + ", pace=" + pace + ", differential=" + differential + "]";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getKiloNum() {
        return kiloNum;
    }

    public void setKiloNum(int kiloNum) {
        this.kiloNum = kiloNum;
    }

    public boolean isFastest() {
        return isFastest;
    }

    public void setIsFastest(boolean isFastest) {
        this.isFastest = isFastest;
    }

    public boolean isSlowest() {
        return isSlowest;
    }

    public void setIsSlowest(boolean isSlowest) {
        this.isSlowest = isSlowest;
    }

    public int getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(int timeCost) {
        this.timeCost = timeCost;
    }

    public double getPace() {
        return pace;
    }

    public void setPace(double pace) {
        this.pace = pace;
    }

    public double getDifferential() {
        return differential;
    }

    public void setDifferential(double differential) {
        this.differential = differential;
    }


    /**
     * Each argument goes through its setter, so any logic later added to a setter also applies at
     * construction.
     */
    public RunningPaceBean(long id, int kiloNum, boolean isFastest, boolean isSlowest, int timeCost, double pace, double differential) {
        super();
        setId(id);
        setKiloNum(kiloNum);
        setIsFastest(isFastest);
        setIsSlowest(isSlowest);
        setTimeCost(timeCost);
        setPace(pace);
        setDifferential(differential);
    }
}
