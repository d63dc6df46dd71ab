/*
 * Carries one run's motion data inside a post: the map display mode, the run id and type, the raw
 * and valid distances, the time used, the average pace and a status flag. ComuPostBean fills it
 * for check-in and team modes.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuPostMotionBean implements SPSerializable {

    /**
     * 摘要地图状态时使用;1：走轨迹线；2：隐藏穿越线、走失线；3：全隐
     */

    private int hide_dotted_line;
    /**
     * 跑步id
     * 打卡必带
     * 打卡使用motion_id定位跑步信息,不存储motionid或者error的bigdata为无效打卡
     */
    private long motion_id;
    /**
     * 是否显示地图，0：不显示 1：显示 打卡使用
     */
    private int show_map;
    /**
     * 跑步类型：0：打卡 1：恋爱训练跑 2：室内跑步 3：赛事跑 4：校园跑 打卡必带
     */
    private int motion_type;
    /**
     * 上传的 实际跑步的公里数，新引擎的里程 可带
     */
    private long run_mileage;
    /**
     * 有效公里数，*100上传 打卡使用，不存在无效公里(按平均配速为1000秒作为打卡时间)
     */
    private long valid_distance;
    /**
     * 计时 可带
     * 打卡时间(有效跑步时间) 打卡使用
     */
    private int time_use;
    /**
     * 平均配速（秒/公里）可带
     */
    private float average_speed;
    /**
     * 打卡状态，0无效，1有效
     */
    private int status;

    public int getHide_dotted_line() {
        return hide_dotted_line;
    }
    public void setHide_dotted_line(int hide_dotted_line) {
        this.hide_dotted_line = hide_dotted_line;
    }

    /**
     * When this is 0 because no id was stored, the field comment says the check-in is invalid.
     */
    public long getMotion_id() {
        return motion_id;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    public int getShow_map() {
        return show_map;
    }

    public void setShow_map(int show_map) {
        this.show_map = show_map;
    }

    public int getMotion_type() {
        return motion_type;
    }

    public void setMotion_type(int motion_type) {
        this.motion_type = motion_type;
    }

    /**
     * Stored as a raw long with no scaling applied here, unlike valid_distance.
     */
    public long getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(long run_mileage) {
        this.run_mileage = run_mileage;
    }

    /**
     * Returns the scaled value as stored; 5.23 km is held as 523, so callers divide by 100 to
     * display kilometres.
     */
    public long getValid_distance() {
        return valid_distance;
    }

    public void setValid_distance(long valid_distance) {
        this.valid_distance = valid_distance;
    }

    /**
     * An int count with no unit conversion applied here.
     */
    public int getTime_use() {
        return time_use;
    }

    public void setTime_use(int time_use) {
        this.time_use = time_use;
    }

    /**
     * A float in seconds per kilometre; for example, 5 km in 1500 s gives 300.
     */
    public float getAverage_speed() {
        return average_speed;
    }

    public void setAverage_speed(float average_speed) {
        this.average_speed = average_speed;
    }

    /**
     * Per the field comment, 0 marks an invalid check-in and 1 a valid one; 0 is also the default
     * when the field is unset.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
