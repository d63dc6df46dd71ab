/*
 * Starts statistics network requests and routes their results into the LiveData of its own
 * StatisticsViewModel. Each get method builds a request, fills it from its arguments and posts it
 * with postNoCache, passing the matching LiveData as the target. Observers attached through
 * getMyStatisticsViewModel therefore receive each response.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net;

import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.motion.statistics.model.net.request.SportStatisticsRequest;
import com.milelio.shanpao.ui.motion.statistics.model.net.request.StepStatisticsRequest;

public class StatisticsRepository extends SPRepository {

    /**
     * Created with the repository and never replaced, so observers attached once keep receiving
     * the results of every later request.
     */
    private StatisticsViewModel mMyStatisticsViewModel = new StatisticsViewModel();

    public StatisticsViewModel getMyStatisticsViewModel() {
        return mMyStatisticsViewModel;
    }

    /**
     * @param runType        运动类型
     * @param statisticsTime 统计时间
     * @param statisticsType 日、周、月、年、总
     */
    public void getSportStatistics(int runType, long statisticsTime, int statisticsType) {
        SportStatisticsRequest sportRequest = new SportStatisticsRequest();
        sportRequest.runType = runType;
        sportRequest.statisticsTime = statisticsTime;
        sportRequest.statisticsType = statisticsType;
        sportRequest.postNoCache(mMyStatisticsViewModel.getObserverSportStatistics());
    }

    /**
     * @param statisticsTime 统计时间
     * @param statisticsType 日、周、月、年、总
     */
    public void getStepStatistics(long statisticsTime, int statisticsType) {
        StepStatisticsRequest stepRequest = new StepStatisticsRequest();
        stepRequest.statisticsTime = statisticsTime;
        stepRequest.statisticsType = statisticsType;
        stepRequest.postNoCache(mMyStatisticsViewModel.getObserverStepStatistics());
    }


}
