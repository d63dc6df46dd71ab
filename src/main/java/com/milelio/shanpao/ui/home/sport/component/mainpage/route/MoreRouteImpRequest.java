/*
 * Request body for the more-routes list, adding location, city name and a list type to paging.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class MoreRouteImpRequest extends RouteImpRequest implements SPSerializable {
    public double latitude;
    public double longitude;
    public String city_name;
    public int type;
}
