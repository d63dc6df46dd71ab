/*
 * Serializable day of sleep data: a long date plus a list of AllQuarters entries.
 */
package com.milelio.shanpao.ui.equip.miguwristband.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;

public class DaySleepRecord implements SPSerializable {

    public long date;
    public ArrayList<AllQuarters> quarters;

    public DaySleepRecord(long date, ArrayList<AllQuarters> quarters) {
        this.quarters = new ArrayList<>();
        this.date = date;
        // The caller's list is stored as it is, replacing the empty list created above.
        this.quarters = quarters;
    }
}
