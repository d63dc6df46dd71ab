/*
 * Builds the sport home index request for userCenterService getSportIndexNew. Each constructor
 * stores its arguments and then calls initAPIName. Besides naming the service, that method fills
 * in the module list, the guest flag, and the user id and token from the current session, so those
 * values are captured when the object is created.
 */
package com.milelio.shanpao.ui.home.sport.ui4.request;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetSportIndexRequest extends AbstractRequest {

    @SerializedName("type")
    public int type;
    @SerializedName("lon")
    public String lon;
    @SerializedName("lat")
    public String lat;
    @SerializedName("modules")
    public String modules;
    //是否是游客
    @SerializedName("is_guest")
    public String is_guest;

    public GetSportIndexRequest(int type, String lon, String lat) {
        this.type = type;
        this.lon = lon;
        this.lat = lat;
        initAPIName();
    }

    /**
     * With this constructor, lon and lat stay null.
     */
    public GetSportIndexRequest(int type) {
        this.type = type;
        initAPIName();
    }

    @Override
    protected void initAPIName() {
        cmd = "userCenterService";
        opt = "getSportIndexNew";

        modules = "1,2,3,4,5,6,7,8,9,11,13";
        // A visitor is sent as "1" and a logged-in user as "0".
        is_guest = SPService.getUserService().isVisitor() ? "1" : "0";
        userId = UserInfo.get().getUser_id();
        userToken = UserInfo.get().getUser_token();
    }
}
