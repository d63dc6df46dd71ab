/*
 * Parameterless request; initAPIName fixes cmd to Rank and opt to getRankInfo.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetRankingRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "Rank";
        opt = "getRankInfo";
    }
}
