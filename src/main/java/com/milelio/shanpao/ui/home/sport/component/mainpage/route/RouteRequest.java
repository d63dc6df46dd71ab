/*
 * Sets the route list service command with an empty operation, which getRouteData overwrites.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route;

import cn.zendarel.component.network.body.AbstractRequest;

public class RouteRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd="routeListService";
        opt="";
    }
}
