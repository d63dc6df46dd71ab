/*
 * Serializable holder for one calendar day: the day's step total, its date as a timestamp in
 * seconds, the step sync time and the list of sport records that DayAdapter shows.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net.old;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CalendarDayResponse implements SPSerializable {

    private long                     step_num;         // 指定时间的总步数 , 有效值
    private long                     date;             // 时间戳s
    /**
     * Holds the records DayAdapter shows as rows. When it is null or empty, the adapter shows its
     * single placeholder row instead.
     */
    private List<CalendarMotionBean> motion_list;
    private long                     step_sync_time;

    public long getStep_sync_time() {
        return step_sync_time;
    }

    public void setStep_sync_time(long step_sync_time) {
        this.step_sync_time = step_sync_time;
    }

    public List<CalendarMotionBean> getMotion_list() {
        return motion_list;
    }

    public void setMotion_list(List<CalendarMotionBean> motion_list) {
        this.motion_list = motion_list;
    }

    public long getStep_num() {
        return step_num;
    }

    public void setStep_num(long step_num) {
        this.step_num = step_num;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

}
