package com.milelio.shanpao.ui.im.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * Request that removes several members from a run group at once.
 */
public class DelMemberRequest implements SPSerializable {
    public String cmd = "runGroup";
    public String opt = "delMembers";
    public int userId;
    public String userToken;
    public String run_group_id;
    public List<Integer> member_ids;
}
