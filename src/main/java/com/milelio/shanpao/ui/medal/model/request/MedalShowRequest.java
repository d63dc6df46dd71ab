/*
 * Calls medalInfoService changeMedalShow for the medal given in medal_id.
 */
package com.milelio.shanpao.ui.medal.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class MedalShowRequest extends AbstractRequest{
    public long medal_id;

    @Override
    protected void initAPIName() {
        cmd = "medalInfoService";
        opt = "changeMedalShow";
    }
}
