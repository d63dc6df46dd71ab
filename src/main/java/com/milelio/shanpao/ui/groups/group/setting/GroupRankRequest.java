package com.milelio.shanpao.ui.groups.group.setting;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request for one page of a run group's mileage rank. The user id and token are taken from
 * UserInfo when the request is constructed.
 */
public class GroupRankRequest implements SPSerializable {
    public String cmd = "RunGroup";
    public String opt = "getGroupRank";
    public int user_id = UserInfo.get().getUser_id();
    public String user_token = UserInfo.get().getUser_token();
    public int run_group_id;
    public int perpage = 20;
    public int page;
}
