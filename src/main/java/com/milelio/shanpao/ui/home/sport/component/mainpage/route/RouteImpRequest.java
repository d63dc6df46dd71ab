/*
 * Adds page number and page size to route requests.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class RouteImpRequest extends RouteRequest implements SPSerializable {
    public int page;
    public int perpage;

}
