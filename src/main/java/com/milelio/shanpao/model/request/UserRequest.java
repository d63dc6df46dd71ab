/*
 * Parameterless request; initAPIName fixes cmd to UserCenter and opt to getUserNotice.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "UserCenter";
        opt = "getUserNotice";
    }
}
