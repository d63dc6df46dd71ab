/*
 * Holds one chart point: a timestamp, a measured value and the standard it is compared against,
 * with the timestamp readable either raw or as a formatted date string.
 */
package com.milelio.shanpao.ui.motion.statistics.widget.chart;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.common.tools.SportUtils;

public class WeekDataModel implements SPSerializable {
    private long timeMillis;
    private long value;
    private long standard;

    public WeekDataModel(long timeMillis, long value, long standard) {
        this.timeMillis = timeMillis;
        this.value = value;
        this.standard = standard;
    }

    /**
     * Returns the display string from SportUtils.toDateMD2, not the millisecond count; use
     * getTimeMillisLong for the raw value.
     */
    public String getTimeMillis() {
        return SportUtils.toDateMD2(timeMillis);
    }

    public long getTimeMillisLong() {
        return this.timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public long getStandard() {
        return standard;
    }

    public void setStandard(long standard) {
        this.standard = standard;
    }

}
