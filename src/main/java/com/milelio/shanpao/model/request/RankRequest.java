/*
 * Ranking request whose cmd is always rank but whose opt is chosen per instance, for example one
 * of the OPT_ constants. The type, page and perpage fields choose the list and the paging.
 */
package com.milelio.shanpao.model.request;

import android.support.annotation.NonNull;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class RankRequest extends AbstractRequest {

    /*****************OPT*******************/
    public static final String OPT_GET_TODAY_USER_STEP_RANK = "getTodayUserStepRank";
    public static final String OPT_GET_RUNS_RANK_LIST = "getRunsRankList";
    public static final String OPT_GET_NEW_RUNS_RANK_LIST = "getNewRunsRankList";
    public static final String OPT_LOVE_RANK = "loveRank";
    /**
     * 请求类型;1:跑步好友排行榜;2:当日好友排行榜;3:当日世界排行榜;4:TA的情谊爱心值排行榜.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("page")
    public int page;
    @SerializedName("perpage")
    public int perpage;

    /**
     * Private, so code outside the class must pass an opt.
     */
    private RankRequest() {
    }

    public RankRequest(@NonNull String opt) {
        this.opt = opt;
    }

    /**
     * Sets cmd to rank and clears opt; the operation comes from the constructor argument instead.
     */
    @Override
    protected void initAPIName() {
        cmd = "rank";
        opt = null;
    }
}
