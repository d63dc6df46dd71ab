package com.milelio.shanpao.ui.community.send.request;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request for the current user's groups and run groups (where a post may be published). The user id
 * and token are taken from UserInfo when the request is constructed.
 */
public class UserGroupInfoRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "getUserGroupInfo";
    public int user_id = UserInfo.get().getUser_id();
    public String user_token = UserInfo.get().getUser_token();
}
