/*
 * Turns recorded run time samples into heart-rate points, copying the sample time and the rate
 * one-to-one; neither converter sets lat or lon, so both stay 0.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.component.data.db.model.sport.run.TimeModel;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HeartRate implements SPSerializable {

    /**
     * 心跳
     */
    @SerializedName("hr")
    public long hr;
    @SerializedName("time")
    public long time;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lon")
    public double lon;

    public static HeartRate from(TimeModel time) {
        HeartRate bean = new HeartRate();
        // Integer division by 1000 truncates, so for example 1999 becomes 1 and any remainder is
        // dropped.
        bean.time = time.currentTime / 1000;
        bean.hr = time.heartRate;
        return bean;
    }

    public static List<HeartRate> fromList(List<TimeModel> list) {
        // Null and empty input both give a new, mutable empty list, so callers never get null
        // back; otherwise the result keeps the input order and size.
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        List<HeartRate> result = new ArrayList<>(list.size());
        for (TimeModel model : list) {
            result.add(from(model));
        }
        return result;
    }
}
