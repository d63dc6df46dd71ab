// Stand-in for the xm wristband library's greenDAO entity com.xm.greendao.SportData: one stored
// record of steps, distance, calories and active minutes.
package com.xm.greendao;

import java.util.Date;

public class SportData {
    private Long id;
    private Date date;
    private int mode;
    private int stepCount;
    private long activeTime;
    private int calory;
    private int distance;

    public SportData(Long id, Date date, int mode, int stepCount, long activeTime, int calory, int distance) {
        this.id = id;
        this.date = date;
        this.mode = mode;
        this.stepCount = stepCount;
        this.activeTime = activeTime;
        this.calory = calory;
        this.distance = distance;
    }

    public Long getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public int getMode() {
        return mode;
    }

    public int getStepCount() {
        return stepCount;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public int getCalory() {
        return calory;
    }

    public int getDistance() {
        return distance;
    }
}
