/*
 * Request body for the Rank command, where each instance chooses its option; the fields carry the
 * praise target, the praise flag and the count.
 */
package com.milelio.shanpao.model.bean;

import android.support.annotation.NonNull;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class LovePraiseRequest extends AbstractRequest {
    public static final String OPT_PRAISE_TIMEOUT_STATISTICS = "praiseTimeOutStatistics";
    public static final String OPT_PRAISE_RANK = "praiseRank";

    public LovePraiseRequest() {
        super();
    }

    /**
     * Takes one of the OPT_ constants, such as OPT_PRAISE_RANK, and stores it in opt, which
     * initAPIName otherwise sets to null.
     */
    public LovePraiseRequest(@NonNull String opt) {
        this.opt = opt;
    }

    @Override protected void initAPIName() {
        cmd = "Rank";
        opt = null;
    }

    @SerializedName("rank_user_id") public int rank_user_id;
    @SerializedName("is_praise") public int is_praise;
    @SerializedName("main_id") public int main_id;
    @SerializedName("type") public int type;
    @SerializedName("praise_num") public int praise_num;
}
