/*
 * Event saying a sport device is bound, carrying the device record and its third type.
 * EquipManageActivity posts one for each record with a token, and it also handles one with a null
 * record, where it reads only the type.
 */
package com.milelio.shanpao.ui.equip.suunto.event;

import com.milelio.shanpao.ui.equip.request.SportEquipInfoDetail;

public class EventSportEquipBound {

    private SportEquipInfoDetail sportEquipInfoList;

    private int third_type;

    /**
     * Neither constructor assigns this field; it stays 0 unless setSync_time is called.
     */
    private long sync_time;

    public SportEquipInfoDetail getSportEquipInfoList() {
        return sportEquipInfoList;
    }

    public void setSportEquipInfoList(SportEquipInfoDetail sportEquipInfoList) {
        this.sportEquipInfoList = sportEquipInfoList;
    }

    public int getThird_type() {
        return third_type;
    }

    public void setThird_type(int third_type) {
        this.third_type = third_type;
    }

    public long getSync_time() {
        return sync_time;
    }

    public void setSync_time(int sync_time) {
        this.sync_time = sync_time;
    }

    public EventSportEquipBound() {

    }

    public EventSportEquipBound(SportEquipInfoDetail sportEquipInfoList,int third_type) {
        this.sportEquipInfoList = sportEquipInfoList;
        this.third_type = third_type;
    }


}
