/*
 * Serializable data holder for an equipment binding event, built from a payload entity and a
 * third-party type code, and optionally a device name, address and link flag.
 * GarminBindingActivity reacts only to instances with a null payload and type 12, treating them as
 * a finished Garmin binding.
 */
package com.milelio.shanpao.ui.equip.event;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.equip.request.SportEquipInfoDetail;

/**
 * 绑定事件
 */
public class EventSportEquipBound implements SPSerializable {
    /**
     * 同步时间
     */
    public long sync_time;
    /**
     * 绑定传输数据实体
     */
    public SportEquipInfoDetail sportEquipInfoList;
    /**
     * 三方类型
     */
    public int third_type;
    /**
     * 地址
     */
    public String addr;
    /**
     * 名称
     */
    public String name;
    /**
     * 绑定状态
     */
    public boolean linked;

    /**
     * Leaves addr and name null and linked false; neither constructor sets sync_time, so it stays
     * 0 until assigned directly.
     */
    public EventSportEquipBound(SportEquipInfoDetail sportEquipInfoList, int third_type) {
        this.sportEquipInfoList = sportEquipInfoList;
        this.third_type = third_type;
    }

    public EventSportEquipBound(SportEquipInfoDetail sportEquipInfoList , int third_type , String name , String addr ,boolean linked) {
        this.sportEquipInfoList = sportEquipInfoList;
        this.third_type = third_type;
        this.addr = addr;
        this.name = name;
        this.linked = linked;
    }
}
