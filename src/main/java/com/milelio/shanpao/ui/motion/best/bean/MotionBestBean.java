/*
 * Groups the whole best-results reply: a longest-distance record, a longest-duration record, a
 * fastest-speed record, and a list of per-distance entries. MotionBestService delivers this type
 * to its callback. The list is what RunBestAdapter shows, one row per entry plus a placeholder row
 * when there aren't exactly six.
 */
package com.milelio.shanpao.ui.motion.best.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 最佳和最好的bean
 */

public class MotionBestBean implements SPSerializable {
    /**
     * 最长距离bean
     */
    private MaxMileageDataBean max_mileage_data;
    /**
     * 持续时间最长的bean
     */
    private LongestTimeDataBean longest_time_data;

    /**
     * 最快速bean
     */
    private FastestSpeedDataBean fastest_speed_data;
    /**
     * 最佳成绩bean
     */
    private List<BestListBean> best_list;

    public MaxMileageDataBean getMax_mileage_data() {
        return max_mileage_data;
    }

    public void setMax_mileage_data(MaxMileageDataBean max_mileage_data) {
        this.max_mileage_data = max_mileage_data;
    }

    public LongestTimeDataBean getLongest_time_data() {
        return longest_time_data;
    }

    public void setLongest_time_data(LongestTimeDataBean longest_time_data) {
        this.longest_time_data = longest_time_data;
    }

    public FastestSpeedDataBean getFastest_speed_data() {
        return fastest_speed_data;
    }

    public void setFastest_speed_data(FastestSpeedDataBean fastest_speed_data) {
        this.fastest_speed_data = fastest_speed_data;
    }


    /**
     * Returns the field's list directly. An adapter built from it shares that same list.
     */
    public List<BestListBean> getBest_list() {
        return best_list;
    }

    public void setBest_list(List<BestListBean> best_list) {
        this.best_list = best_list;
    }
}
