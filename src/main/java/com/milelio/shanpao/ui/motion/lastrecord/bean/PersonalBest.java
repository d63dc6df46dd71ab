/*
 * Personal bests split into three records: longest time, fastest speed and farthest mileage. Each
 * record is its own small bean holding one value. The bean classes are inner (non-static), so each
 * instance belongs to an enclosing PersonalBest, and any of the three fields stays null until set.
 */
package com.milelio.shanpao.ui.motion.lastrecord.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * des: 个人最好成绩
 */

public class PersonalBest implements SPSerializable {
    //最长时间数据
    private LongestTime longest_time_data;
    //最高速度数据
    private FastestSpeed fastest_speed_data;
    //最远里程数据
    private MaxMileage max_mileage_data;

    public FastestSpeed getFastest_speed_data() {
        return fastest_speed_data;
    }

    public void setFastest_speed_data(FastestSpeed fastest_speed_data) {
        this.fastest_speed_data = fastest_speed_data;
    }

    public LongestTime getLongest_time_data() {
        return longest_time_data;
    }

    public void setLongest_time_data(LongestTime longest_time_data) {
        this.longest_time_data = longest_time_data;
    }

    public MaxMileage getMax_mileage_data() {
        return max_mileage_data;
    }

    public void setMax_mileage_data(MaxMileage max_mileage_data) {
        this.max_mileage_data = max_mileage_data;
    }

    /**
     * 最高速度数据
     */
    public class FastestSpeed implements SPSerializable {

        //平均速度
        private double average_speed;

        /**
         * The speed is a double, while mileage and time are longs. It reads 0.0 until set.
         */
        public double getAverage_speed() {
            return average_speed;
        }

        public void setAverage_speed(double average_speed) {
            this.average_speed = average_speed;
        }
    }

    /**
     * 最远里程数据
     */
    public class MaxMileage implements SPSerializable {

        //运动里程
        private long run_mileage;

        /**
         * A long that reads 0 when the record was never filled.
         */
        public long getRun_mileage() {
            return run_mileage;
        }

        public void setRun_mileage(long run_mileage) {
            this.run_mileage = run_mileage;
        }
    }

    /**
     * 最长时间数据
     */
    public class LongestTime implements SPSerializable {

        //锻炼用时
        private long time_use;

        /**
         * Same shape as MaxMileage: a single long value with a plain getter and setter.
         */
        public long getTime_use() {
            return time_use;
        }

        public void setTime_use(long time_use) {
            this.time_use = time_use;
        }
    }
}
