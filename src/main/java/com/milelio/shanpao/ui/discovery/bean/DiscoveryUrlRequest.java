/*
 * Builds the request for the discovery channel list, sending action getChannels under the cmd and
 * opt that initAPIName sets.
 */
package com.milelio.shanpao.ui.discovery.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class DiscoveryUrlRequest extends AbstractRequest {

    public String action = "getChannels";


    @Override
    protected void initAPIName() {
        cmd = "bbsApi";
        opt = "disCover";
    }
}
