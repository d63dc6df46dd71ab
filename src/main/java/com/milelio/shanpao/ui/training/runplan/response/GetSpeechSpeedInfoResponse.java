/*
 * Holds two lists of SpeedInfo that Gson parses from the RunSpeedConf and RunSpeedFplanConf keys;
 * each entry pairs a type code and a task id with a speed held as a String.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSpeechSpeedInfoResponse implements SPSerializable {
    @SerializedName("RunSpeedConf")
    public List<SpeedInfo> runSpeedConf;
    @SerializedName("RunSpeedFplanConf")
    public List<SpeedInfo> freeCustomSpeedList;
    public class SpeedInfo {
        @SerializedName("type")
        public int type;
        @SerializedName("speed")
        public String speed;
        @SerializedName("task_id")
        public long taskId;
    }
}
