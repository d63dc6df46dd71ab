/*
 * Fetches best results: it builds a MotionBestRequest from the query type and the assess flag,
 * posts it, and hands the reply to the callback as a MotionBestBean.
 */
package com.milelio.shanpao.ui.motion.best.model.net;

import android.support.annotation.Nullable;

import cn.zendarel.component.network.old.net.APICallback;

import com.milelio.shanpao.ui.motion.best.bean.MotionBestBean;
import com.milelio.shanpao.ui.motion.best.model.net.request.MotionBestRequest;

/**
 * 成绩信息
 */

public class MotionBestService {

    public static void getSportBest(int runType, boolean isAssess, @Nullable APICallback<MotionBestBean> callback) {
        MotionBestRequest bestRunRequest = new MotionBestRequest();
        bestRunRequest.queryType = runType;
        // The request field is an int, so the flag is sent as 1 or 0.
        bestRunRequest.isAssess = isAssess?1:0;
        // The callback may be null.
        bestRunRequest.post(callback);
    }
}
