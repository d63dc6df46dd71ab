/*
 * Request for recommended training, built from a type plus the current user's id and token. Unlike
 * the AbstractRequest subclasses, it carries cmd and opt as its own serialized fields.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.request;

import android.support.annotation.Nullable;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ElectronicTrainDataRequest implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "weightRecordService";

    @SerializedName("opt")
    public String opt = "getBodyRecommendTrain";

    @SerializedName("user_id")
    public long userId;

    /**
     * Marked Nullable, so the token may be absent.
     */
    @Nullable
    @SerializedName("user_token")
    public String userToken;

    @SerializedName("type")
    public long type;

    /**
     * Reads UserInfo.get() once, at construction, so the id and token are those UserInfo holds
     * when the request is built. The int type widens to long.
     */
    public ElectronicTrainDataRequest(int type) {
        this.type = type;
        UserInfo userInfo = UserInfo.get();
        userId = userInfo.getUser_id();
        userToken = userInfo.getUser_token();
    }
}
