/*
 * Response for a route list page: page number, page size and the list of routes.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class RouteListResponse implements SPSerializable {
    public int page;
    public int perpage;
    public List<RouteBean> list;

    /**
     * One route row; route_id must be positive for the row to open its detail screen, and mileage
     * is converted for display with SportUtils.toKM.
     */
    public static class RouteBean implements SPSerializable {
        public long route_id;
        public long mileage;
        public long send_user_id;
        public String send_user_icon;
        public long map_id;
        public String map_url;
        public String route_name;
    }
}
