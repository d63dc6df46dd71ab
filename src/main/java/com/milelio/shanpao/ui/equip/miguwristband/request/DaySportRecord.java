/*
 * Serializable day of sport data: the date is stored as time, with a step count and hourly
 * HourCalorieRecord entries. The constructor never sets calorie, so it stays 0.
 */
package com.milelio.shanpao.ui.equip.miguwristband.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;

public class DaySportRecord implements SPSerializable {

    public ArrayList<HourCalorieRecord> calorie_record;
    public long time;
    public long step_num;
    public long calorie;

    public DaySportRecord(long date, long step_num, ArrayList<HourCalorieRecord> calorie_record) {
        this.calorie_record = new ArrayList<>();
        this.time = date;
        this.step_num = step_num;
        this.calorie_record = calorie_record;
    }
}
