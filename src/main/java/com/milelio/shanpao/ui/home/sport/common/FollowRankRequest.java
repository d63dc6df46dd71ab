/*
 * Request for one page of the follow ranking at a given rank time; the base class supplies
 * command, operation, type and credentials.
 */
package com.milelio.shanpao.ui.home.sport.common;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class FollowRankRequest extends BaseSportRequest implements SPSerializable {

    @SerializedName("rank_time")
    public long rank_time;
    @SerializedName("perpage")
    public int perpage = 10;                                                    //每页条数
    @SerializedName("page")
    public int page = 0;

    /**
     * Always overwrites the defaults of 10 per page and page 0 with the caller's values.
     */
    public FollowRankRequest(String cmd, String opt, int type, long rank_time, int perpage, int page) {
        super(cmd, opt, type);
        this.rank_time = rank_time;
        this.perpage = perpage;
        this.page = page;
    }

}
