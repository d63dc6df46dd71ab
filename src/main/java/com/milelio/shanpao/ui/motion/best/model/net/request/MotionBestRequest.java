/*
 * Request body for the best-results call. Gson writes its two int fields as query_type and
 * is_assess, and initAPIName picks the remote command and operation.
 */
package com.milelio.shanpao.ui.motion.best.model.net.request;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 最佳和最好成绩
 */

public class MotionBestRequest extends AbstractRequest implements SPSerializable {

    @SerializedName("query_type")
    public int queryType;
    @SerializedName("is_assess")
    public int isAssess;
    /**
     * Sets cmd and opt, which name the service and the operation this request targets.
     */
    @Override
    protected void initAPIName() {
        cmd = "sportBestStatService";
        opt = "getSportBest";
    }
}
