package com.milelio.shanpao.ui.groups.company.hall;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * One page of the company hall (CompanyHallResponse). runGroupSin picks the kind of circle
 * (1 companies, 2 run groups, 3 all); search_name filters by name when set.
 */
public class CompanyHallRequest extends AbstractRequest {

    public int page;
    public int perpage = 10;
    public int runGroupSin;
    public String search_name;

    @Override
    protected void initAPIName() {
        cmd = "circle";
        opt = "getCircleList";
    }
}
