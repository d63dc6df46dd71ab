// Stand-in for the Cling band SDK's ClingBleBinder (not in this tree): the binder the communicator service returns from onBind.
package com.tortavia.clingsdk.bleservice;

public class ClingBleBinder extends CommBinder {
    private final ClingCommunicatorService service;

    public ClingBleBinder(ClingCommunicatorService service) {
        this.service = service;
    }

    @Override
    public ClingCommunicatorService getService() {
        return service;
    }
}
