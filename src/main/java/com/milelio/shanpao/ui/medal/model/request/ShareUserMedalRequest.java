/*
 * Calls medalShareService shareUserMedal, identifying the medal to share only by medal_id.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class ShareUserMedalRequest extends AbstractRequest{
    public long medal_id;

    @Override
    protected void initAPIName() {
        cmd = "medalShareService";
        opt = "shareUserMedal";
    }
}
