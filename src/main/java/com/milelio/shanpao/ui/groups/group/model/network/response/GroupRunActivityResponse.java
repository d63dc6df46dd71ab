/*
 * Adds the run-specific parts of an activity to the shared fields: its id, gathering point, route
 * type and route path string.
 */
package com.milelio.shanpao.ui.groups.group.model.network.response;

import com.google.gson.annotations.SerializedName;

public class GroupRunActivityResponse extends GroupCommonActivityResponse {
    @SerializedName("activity_id")
    public int activityId;

    @SerializedName("gather_point")
    public String gatherPoint;

    @SerializedName("way_type")
    public int wayType;

    @SerializedName("way_path")
    public String wayPath; // even split , <lat,lon><lat,lon><lat,lon><lat,lon>...
}
