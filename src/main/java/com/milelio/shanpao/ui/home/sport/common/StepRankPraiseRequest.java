/*
 * A serializable request body for the Rank command's clickPraise option, aimed at one ranking
 * entry; Gson writes each field under its annotated JSON key.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class StepRankPraiseRequest implements SPSerializable {
    @SerializedName("cmd")
    public String cmd ="Rank";
    @SerializedName("opt")
    public String opt = "clickPraise";
    @SerializedName("rank_id")
    public long rank_id;
    @SerializedName("rank_type")
    public int rank_type;

    @SerializedName("user_id")
    public long user_id;
    @SerializedName("user_token")
    public String user_token;

    public StepRankPraiseRequest(long rank_id,int rank_type) {
        this.rank_id = rank_id;
        this.rank_type = rank_type;
        // When no user is logged in, user_id stays 0 and user_token stays null, so the request
        // carries no credentials.
        if (SPService.getUserService().isLogined()){
            this.user_id = UserInfo.get().getUser_id();
            this.user_token= UserInfo.get().getUser_token();
        }
    }

}
