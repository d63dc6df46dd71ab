/*
 * Holds one user's step goal, current steps, sync time and sleep time for today as a serializable
 * response.
 */
package com.milelio.shanpao.ui.equip.miguwristband.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 今日数据
 **/
public class MiguDataOfTodayResponse implements SPSerializable {

    public long user_id;
    public long target_value;//目标步数
    public long synch_step;//当前步数
    public long synch_time;//更新时间
    public long light_sleep;//睡眠时间
}
