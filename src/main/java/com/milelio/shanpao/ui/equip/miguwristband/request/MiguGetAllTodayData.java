/*
 * Request sent as UserCenter / getFenvetixDataToday for an open_id, with type defaulting to 10 and
 * ts fixed when the object is created.
 */
package com.milelio.shanpao.ui.equip.miguwristband.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class MiguGetAllTodayData extends AbstractRequest {

    public String open_id;
    public int type = 10;
    public long ts = System.currentTimeMillis();

    @Override
    protected void initAPIName() {
        cmd = "UserCenter";
        opt = "getFenvetixDataToday";
    }
}
