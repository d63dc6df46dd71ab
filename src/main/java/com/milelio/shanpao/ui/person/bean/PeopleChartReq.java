/*
 * Request for getMotionDataInfoForWeek of UserCenter with a time value, paging fields and
 * other_user_id.
 */
package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class PeopleChartReq extends AbstractRequest {

    public long time;

    public int page;

    public int perpage;

    public int other_user_id;

    @Override
    protected void initAPIName() {
        this.cmd = "UserCenter";
        this.opt = "getMotionDataInfoForWeek";
    }
}
