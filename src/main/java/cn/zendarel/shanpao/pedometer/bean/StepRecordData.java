package cn.zendarel.shanpao.pedometer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一天的历史步数（S Health 读取，批量同步到步数服务器）
 */
public class StepRecordData {
    @SerializedName("step_num")
    public int stepNum;

    // 结束时间，单位：秒
    @SerializedName("finish_time")
    public long finishTime;

    @SerializedName("sys_type")
    public String sysType;
}
