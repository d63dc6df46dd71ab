package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Likes (is_praise 1) or unlikes (2) a running route; the reply carries the stored state and the
 * route's like count in the same fields.
 */
public class DoPraiseReq extends AbstractRequest {
    public int way_id;
    public int is_praise;
    public int praise_num;

    @Override
    protected void initAPIName() {
        this.cmd = "UserRunWay";
        this.opt = "doPraise";
    }
}
