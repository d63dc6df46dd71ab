/*
 * Static helpers that send step or sport statistics requests and hand the result to a callback,
 * plus the code sets for period and activity that they take.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net;

import android.support.annotation.Nullable;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ui.motion.statistics.model.net.request.SportStatisticsRequest;
import com.milelio.shanpao.ui.motion.statistics.model.net.request.StepStatisticsRequest;
import com.milelio.shanpao.ui.motion.statistics.model.net.response.SportStatisticsResponse;
import com.milelio.shanpao.ui.motion.statistics.model.net.response.StepStatisticsResponse;

public class StatisticsService {

    /**
     * Period codes for statisticsType, from 1 for a day to 5 for all time.
     */
    public interface StatisticsType {
        int DAY = 1;
        int WEEK = 2;
        int MONTH = 3;
        int YEAR = 4;
        int ALL = 5;
    }

    /**
     * Activity codes for runType; here 3 means walking.
     */
    public interface RunType {
        int RUN = 1;
        int RIDING = 2;
        int WALK = 3;
    }

    /**
     * 统计日、周、月、年、总步数
     *
     * @param statisticsType 统计类型 日、周、月、年、总
     */
    public static void stepStatistics(int statisticsType, @Nullable Long statisticsTime, @Nullable ResCallBack<StepStatisticsResponse> callBack) {
        StepStatisticsRequest stepStatisticsRequest = new StepStatisticsRequest();
        stepStatisticsRequest.statisticsType = statisticsType;
        //TODO 是否需要判空，服务端会不会有问题？
        stepStatisticsRequest.statisticsTime = statisticsTime;
        // statisticsTime and callBack are both nullable and passed on as given. This sends with
        // post, not the postNoCache used by StatisticsRepository.
        stepStatisticsRequest.post(callBack);
    }

    /**
     * 统计运动（跑步、骑行、健走）
     *
     * @param statisticsType 统计类型 日、周、月、年、总
     * @param runType        运动方式
     */
    public static void sportStatistics(int statisticsType, int runType, @Nullable Long statisticsTime, @Nullable ResCallBack<SportStatisticsResponse> callBack) {
        SportStatisticsRequest sportStatisticsRequest = new SportStatisticsRequest();
        sportStatisticsRequest.statisticsType = statisticsType;
        sportStatisticsRequest.runType = runType;
        //TODO 是否需要判空，服务端会不会有问题？
        sportStatisticsRequest.statisticsTime = statisticsTime;
        // Same flow as stepStatistics, with runType added to choose the activity.
        sportStatisticsRequest.post(callBack);
    }
}
