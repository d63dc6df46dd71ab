/*
 * Request body for one page of the music list. initAPIName fixes the command names, and Gson sends
 * page and action.
 */
package com.milelio.shanpao.external.ugcmusic.model;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetMusicSheetRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "bbsApi";
        opt = "videoControl";
    }

    @SerializedName("page")
    public int page;
    @SerializedName("action")
    public String action = "music";
}
