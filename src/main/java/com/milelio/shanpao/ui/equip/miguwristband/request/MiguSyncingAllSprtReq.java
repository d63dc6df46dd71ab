/*
 * Request that uploads a list of DaySportRecord days for an open_id as UserCenter /
 * SyncFenvetixSportHistory; the list starts empty for callers to fill.
 */
package com.milelio.shanpao.ui.equip.miguwristband.request;

import cn.zendarel.component.network.body.AbstractRequest;

import java.util.ArrayList;

public class MiguSyncingAllSprtReq extends AbstractRequest {

    public String open_id;
    public ArrayList<DaySportRecord> record;

    public MiguSyncingAllSprtReq() {
        this.record = new ArrayList<>();
    }

    @Override
    protected void initAPIName() {
        cmd = "UserCenter";
        opt = "SyncFenvetixSportHistory";
    }
}
