/*
 * Serializable holder for a plan's settings; its fields carry no @SerializedName, so any Gson
 * mapping uses these names as written.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.LinkedHashMap;

public class PlanSettingBean implements SPSerializable {

    /**
     * LinkedHashMap keeps entries in insertion order when iterated.
     */
    public LinkedHashMap<Long, String> titleMap;//默认日期
    public long startTime;//开始时间
    public long endTime;//结束时间
    public long plan_id;//课程ID
    public int times;//课程总次数
    public int is_warn;//0不提醒，1提醒
    public String warn_time;
    public String plan_url;
    public int is_auto_sys;//1，是，0否。是否自动云端同步
}
