/*
 * Picks the result-page web address for the training plan and the diet plan by the server type
 * reported by NetworkConfig. Each getter maps that type to one of three constants per page kind
 * and falls back to the production address for any other value.
 */
package com.milelio.shanpao.ui.training.utils;

import cn.zendarel.component.network.NetworkConfig;

public class FitUrlUtils {

    private final static String URL = "http://wap.sportapp.example/activity/h5/activity/2018/train/plan/result.html";
    private final static String TEST_URL = "http://test-wap.sportapp.example/activity/h5/activity/2018/train/plan/result.html";
    private final static String CHECK_URL = "http://wap-ys.sportapp.example/activity/h5/activity/2018/train/plan/result.html";
    private final static String DIET_URL = "http://wap.sportapp.example/activity/h5/activity/2018/train/foodplan/result.html";
    private final static String DIET_TEST_URL = "http://test-wap.sportapp.example/activity/h5/activity/2018/train/foodplan/result.html";
    private final static String DIET_CHECK_URL = "http://wap-ys.sportapp.example/activity/h5/activity/2018/train/foodplan/result.html";

    /**
     * Type 2 returns TEST_URL and type 3 returns CHECK_URL. Type 4 and every other value return
     * URL. getServerType is called again for each comparison, up to three times per call.
     */
    public static String getHost() {
        if (NetworkConfig.getServerType() == 2) {
            return TEST_URL;
        } else if (NetworkConfig.getServerType() == 3) {
            return CHECK_URL;
        } else if (NetworkConfig.getServerType() == 4) {
            return URL;
        } else {
            return URL;
        }
    }

    /**
     * Same mapping as getHost but for the diet-plan page: 2 returns DIET_TEST_URL, 3 returns
     * DIET_CHECK_URL, and anything else returns DIET_URL.
     */
    public static String getDietHost() {
        if (NetworkConfig.getServerType() == 2) {
            return DIET_TEST_URL;
        } else if (NetworkConfig.getServerType() == 3) {
            return DIET_CHECK_URL;
        } else if (NetworkConfig.getServerType() == 4) {
            return DIET_URL;
        } else {
            return DIET_URL;
        }
    }
}
