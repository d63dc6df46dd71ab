/*
 * Calls medalInfoService getMedalInfoNew, passing all requested medal ids as one string in
 * medal_ids.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class MedalInfoRequest extends AbstractRequest {
    public String medal_ids;

    @Override
    protected void initAPIName() {
        cmd = "medalInfoService";
        opt = "getMedalInfoNew";
    }
}
