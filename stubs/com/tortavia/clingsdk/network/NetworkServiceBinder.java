// Stand-in for the Cling band SDK's NetworkServiceBinder (not in this tree): the binder the network service returns from onBind.
package com.tortavia.clingsdk.network;

import com.tortavia.clingsdk.util.BaseService;

public class NetworkServiceBinder extends BaseService.NetworkBinder {
    private final ClingNetWorkService service;

    public NetworkServiceBinder(ClingNetWorkService service) {
        this.service = service;
    }

    @Override
    public ClingNetWorkService getService() {
        return service;
    }
}
