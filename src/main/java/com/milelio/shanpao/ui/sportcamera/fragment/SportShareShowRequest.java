/*
 * Request body whose API name is set to command sportShareService with operation getShareList.
 */
package com.milelio.shanpao.ui.sportcamera.fragment;

import cn.zendarel.component.network.body.AbstractRequest;

public class SportShareShowRequest  extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "sportShareService";
        opt = "getShareList";
    }

}
