/*
 * Reply to the lock-screen list request: a list of wake time windows plus the integer fields
 * duration, times and status, each read by Gson under its own key.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LockSwitchResponse implements SPSerializable {
    /**
     * Starts as an empty list, so code that builds this object directly never sees null here.
     */
    @SerializedName(value = "locklist")
      public List<Times> lockList = new ArrayList<>();

    @SerializedName(value = "duration")
    public int duration;

    @SerializedName(value = "times")
    public int times;
    @SerializedName(value = "status")
    public int status;


    /**
     * Non-static inner class; each entry is one window given as start and end time strings.
     */
    public class  Times implements SPSerializable{

        @SerializedName(value = "wake_start_time")
        public String wakeStartTime;

        @SerializedName(value = "wake_end_time")
        public String wakeEndTime;
    }
}
