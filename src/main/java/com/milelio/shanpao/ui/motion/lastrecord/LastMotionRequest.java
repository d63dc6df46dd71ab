/*
 * Request with no fields of its own. initAPIName only sets cmd and opt, which select the remote
 * call.
 */
package com.milelio.shanpao.ui.motion.lastrecord;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * des: 获取最近一次记录
 */

public class LastMotionRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "recordService";
        opt = "getRecentSportRecord";
    }
}
