/*
 * Holds a paged track list: the total count, the page number, the page size from perpage, and
 * Track items reused from RunPlanHomeResponse.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RunPlanAllTrackResponse {

    @SerializedName("count")
    public int count;
    @SerializedName("page")
    public int curPage;
    @SerializedName("perpage")
    public int prepage;
    @SerializedName("runplan_track_list")
    public List<RunPlanHomeResponse.Track> trackList;


}
