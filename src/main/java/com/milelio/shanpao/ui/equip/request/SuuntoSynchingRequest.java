/*
 * A request for the sync-user-motion-record operation; third_type defaults to 9.
 */
package com.milelio.shanpao.ui.equip.request;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * description：同步信息给第三方 接口
 */

public class SuuntoSynchingRequest extends AbstractRequest {
    /**
     * Sent as a string here, whereas SuuntoSynchingInfoDetail holds motion_type as an int.
     */
    public String motion_type;
    public int third_type = 9;

    @Override
    protected void initAPIName() {
        // Fills the inherited cmd and opt fields for the sync call.
        cmd = "UserMotion";
        opt = "syncUserMotionRecord";
    }
}
