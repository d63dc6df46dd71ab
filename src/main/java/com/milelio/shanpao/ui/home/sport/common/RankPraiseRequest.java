/*
 * Request that praises a ranking entry through the Rank command's praiseTimeOutStatistics
 * operation, naming the entry by main_id along with a sport type and a rank type.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RankPraiseRequest implements SPSerializable {
    @SerializedName("cmd")
    public String cmd = "Rank";
    @SerializedName("opt")
    public String opt = "praiseTimeOutStatistics";

    @SerializedName("user_id")
    public long user_id;
    @SerializedName("user_token")
    public String user_token;

    @SerializedName("main_id")
    public long main_id;

    @SerializedName("sport_type")
    public int sport_type = 1;          //运动类型9（1跑步、2走路、3骑行、4室内跑步、5徒步、6远足、7登山、8滑雪、9游泳、10自由运动、11健走、12步数）

    @SerializedName("rank_type")
    public int rank_type = 1;

    /**
     * Replaces the defaults of 1 for sport_type and rank_type, and adds user_id and user_token
     * only for a logged-in user; otherwise they stay 0 and null.
     */
    public RankPraiseRequest(long main_id,int sport_type,int rank_type) {
        this.main_id = main_id;
        this.sport_type = sport_type;
        this.rank_type = rank_type;
        if (SPService.getUserService().isLogined()) {
            this.user_id = UserInfo.get().getUser_id();
            this.user_token = UserInfo.get().getUser_token();
        }
    }
}
