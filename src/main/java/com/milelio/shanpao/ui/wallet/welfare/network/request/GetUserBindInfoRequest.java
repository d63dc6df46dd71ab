/*
 * Parameterless request whose cmd and opt select the User getBindInfo operation.
 */
package com.milelio.shanpao.ui.wallet.welfare.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetUserBindInfoRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "User";
        opt = "getBindInfo";
    }
}
