/*
 * Request that praises a ranking, sent with the Rank command and praiseRank operation for a ranked
 * user and ranking type.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class LoveRankPraiseRequset implements SPSerializable {
    @SerializedName("cmd")
    public String cmd = "Rank";
    @SerializedName("opt")
    public String opt = "praiseRank";
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("user_token")
    public String user_token;

    @SerializedName("rank_user_id")
    public long rank_user_id;
    @SerializedName("type")
    public long type;//类型（1为阶段性排行，2为时间段排行，3为花费时间TOP排行）
    /**
     * Unlike the BaseSportRequest subclasses, it sets its own credentials: user_id and user_token
     * are filled only for a logged-in user and otherwise stay 0 and null.
     */
    public LoveRankPraiseRequset(long rank_user_id,long type){

        this.rank_user_id = rank_user_id;
        this.type = type;
        if (SPService.getUserService().isLogined()) {
            this.user_id = UserInfo.get().getUser_id();
            this.user_token = UserInfo.get().getUser_token();
        }
    }
}
