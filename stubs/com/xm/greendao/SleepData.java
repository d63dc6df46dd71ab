// Stand-in for the xm wristband library's greenDAO entity com.xm.greendao.SleepData: one stored
// sleep record (its start and its sleep mode).
package com.xm.greendao;

import java.util.Date;

public class SleepData {
    private Long id;
    private Date date;
    private int mode;

    public SleepData(Long id, Date date, int mode) {
        this.id = id;
        this.date = date;
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "SleepData{id=" + id + ", date=" + date + ", mode=" + mode + "}";
    }
}
