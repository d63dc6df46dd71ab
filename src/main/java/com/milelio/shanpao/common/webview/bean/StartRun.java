/*
 * JSON payload to start a workout: a sport type, matched against the constants below, and a task
 * id kept as a string.
 */
package com.milelio.shanpao.common.webview.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class StartRun implements SPSerializable {

    public static final int RUN_OUT_DOOR = 1;//运动类型 0，1：室外跑；
    public static final int RUN_IN_DOOR  = 2;//2：为室内跑；（原地跑）
    public static final int RUN_CYCLING  = 3;//3：骑行
    /**
     * 运动类型
     */
    @SerializedName("type")
    public int    type;
    /**
     * 任务iD
     */
    @SerializedName("task")
    public String task;
}
