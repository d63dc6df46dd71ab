package com.milelio.shanpao.ui.groups.group.shenhe;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 团长审核入团申请：通过（默认）或拒绝（isRefuse）所选申请人，回复 GroupVerifyPassResponse。
 */
public class GroupVerifyPassRequest implements SPSerializable {
    public String cmd = "runGroup";
    public String opt = "passApply";
    public int user_id;
    public String user_token;
    public int run_group_id;
    public List<Integer> member_ids;

    public void isRefuse() {
        opt = "refuseApply";
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setMember_ids(List<Integer> member_ids) {
        this.member_ids = member_ids;
    }
}
