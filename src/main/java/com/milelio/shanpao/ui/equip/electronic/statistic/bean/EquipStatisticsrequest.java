/*
 * Builds the weight statistics request for one period, naming the weightStaticService command and
 * the getWeightStatics operation in initAPIName. The EquipStaticsType int definition limits the
 * period type at compile time.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.bean;

import android.support.annotation.IntDef;

import cn.zendarel.component.network.body.AbstractRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EquipStatisticsrequest extends AbstractRequest {

    public static final int TYPE_WEEK = 1;  //类型，1：周，2：月，3：年，4：全部
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_YEAR = 3;
    public static final int TYPE_ALL = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_WEEK, TYPE_MONTH, TYPE_YEAR, TYPE_ALL})
    public @interface EquipStaticsType {
    }


    public int type = TYPE_MONTH;
    /**
     * Stays 1 unless the presenter's flag sets it to 2.
     */
    public int data_type = 1;
    public String app_version;
    public Long end_time;
    public Long start_time;

    @Override
    protected void initAPIName() {
        cmd = "weightStaticService";
        opt = "getWeightStatics";
    }
}
