package com.milelio.shanpao.ui.motion.motionrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Identifies one record either by only_num (type 1) or by motion_id (type 2); the other field
 * keeps its default value.
 */
public class EventSportRecord implements SPSerializable {

    public int type;
    public long motion_id;
    public String only_num;

    /**
     * type 1：以 only_num 标识记录
     * @param only_num
     */
    public EventSportRecord(String only_num){
        type = 1;
        this.only_num = only_num;
    }

    /**
     * type 2：以 motion_id 标识记录
     * @param motion_id
     */
    public EventSportRecord(long motion_id){
        type = 2;
        this.motion_id = motion_id;
    }
}
