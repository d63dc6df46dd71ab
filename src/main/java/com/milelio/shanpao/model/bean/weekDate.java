/*
 * One day of weekly step data read from JSON and exposed through plain getters; time and day are
 * int, while step_num and valid_distance are long.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class weekDate implements SPSerializable {
    /**
     * 日期时间戳
     */
    @SerializedName("time") public int time;

    @SerializedName("day") public int day;

    /**
     * step_num and valid_distance are long, so large totals are not cut down to the int range.
     */
    @SerializedName("step_num") public long step_num;

    @SerializedName("valid_distance") public long valid_distance;

    public int getDay() {
        return day;
    }

    public long getStep_num() {
        return step_num;
    }

    public int getTime() {
        return time;
    }

    public long getValid_distance() {
        return valid_distance;
    }
}
