/*
 * Request that names the share/getStepImage API by setting cmd and opt in initAPIName.
 */
package com.milelio.shanpao.ui.shanpao.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class GetStepImagesRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "share";
        opt = "getStepImage";
    }
}
