/*
 * Gson-mapped navigation data for a route, holding ordered points in path and broadcast texts
 * looked up by id in broadcast_mapping.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteNaviData implements SPSerializable {
    @SerializedName("style")
    public int style;

    @SerializedName("record_id")
    public String record_id;

    @SerializedName("eps")
    public double eps;

    @SerializedName("city_code")
    public String city_code;

    @SerializedName("path")
    public List<RouteNaviPoint> path;

    @SerializedName("broadcast_mapping")
    public List<RouteNaviPointMapping> broadcast_mapping;

    /**
     * Returns the point after index, or null past either end. For example, -1 gives the first
     * point and size-1 gives null. path must be non-null.
     */
    public RouteNaviPoint getNextPoint(int index) {
        ++index;
        return (index < 0 || index >= this.path.size()) ? null : this.path.get(index);
    }

    /**
     * Linear search returning the first matching content; null when the mapping list is null or no
     * id matches.
     */
    public String getBroadcastText(int broadcastId) {
        if (this.broadcast_mapping != null) {
            for (RouteNaviPointMapping data: this.broadcast_mapping) {
                if (data.broadcast_id == broadcastId) {
                    return data.broadcast_content;
                }
            }
        }
        return null;
    }
}
