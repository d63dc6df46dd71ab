package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * Training summary for a queried date range: per-course entries plus today's and overall calorie
 * and time totals. Fields carry no SerializedName, so the Java field names are the JSON keys.
 */
public class HomeSportTrainInfo  implements SPSerializable {
    //    usertrain_info_list	用户查询日期内训练信息列表	array

    public List<CommonTrainInfo> usertrain_info_list; //包含的训练课程信息列表

    //    today_cal	今日训练内容总卡路里	int	x
    public long today_cal;

    //    today_train_time	今日训练内容总时间	int	x
    public long today_train_time;

   // total_cal	总计卡路里	int	x
    public long total_cal;

     //   total_train_time	总计训练时间	int	x
    public long total_train_time;

    //训练类型概要
    public static class CommonTrainInfo  implements SPSerializable {

//        record_id	训练编号	int	x
        public long record_id;

        //        train_id	训练编号	int	x
        public long train_id;

        //       train_name	训练课程名	string	x
        public String train_name;

        //       count_time	记录条数	int	x
        public long count_time;

        //       	last_train_time	最后一次训练时间	int	x
        public long last_train_time;

        @Override
        public String toString() {
            return "{" +
                    "record_id=" + record_id +
                    "\ntrain_id=" + train_id +
                    "\ntrain_name=" + train_name +
                    "\ncount_time=" + count_time +
                    "\nlast_train_time=" + last_train_time +
                    "}";
        }
    }
}
