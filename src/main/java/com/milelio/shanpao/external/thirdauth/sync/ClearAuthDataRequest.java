/*
 * Request body for the UserCenter unbindThirdAccount call, which carries only the third-party
 * type, serialized by Gson under the key third_type.
 */
package com.milelio.shanpao.external.thirdauth.sync;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.home.sport.common.RequestParams;

public class ClearAuthDataRequest extends RequestParams implements SPSerializable {

    @SerializedName("third_type")
    public int third_type;

    public ClearAuthDataRequest(int thirtType) {
        super("UserCenter", "unbindThirdAccount");
        this.third_type = thirtType;
    }


}
