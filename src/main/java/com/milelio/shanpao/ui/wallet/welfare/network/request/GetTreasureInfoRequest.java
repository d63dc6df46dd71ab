/*
 * Parameterless request whose cmd and opt select the route myPackNum operation.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetTreasureInfoRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "route";
        opt = "myPackNum";
    }
}
