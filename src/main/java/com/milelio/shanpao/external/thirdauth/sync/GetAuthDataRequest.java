/*
 * Request body for the UserCenter getThirdAccountInfo call, where third_type selects which bound
 * account the server returns; AuthDataSyncUtils.getAuthData posts it.
 */
package com.milelio.shanpao.external.thirdauth.sync;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;

public class GetAuthDataRequest extends RequestParams implements SPSerializable {

    @SerializedName("third_type")
    public int third_type;

    public GetAuthDataRequest(int thirdType) {
        super("UserCenter", "getThirdAccountInfo");
        this.third_type = thirdType;
    }

}
