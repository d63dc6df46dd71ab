package com.milelio.shanpao.ui.groups.group.shenhe;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 跑团的入团申请列表（GroupVerifyMemberResponse）。
 */
public class GroupVerifyMemberRequest implements SPSerializable {
    public String cmd = "runGroup";
    public String opt = "getApplyList";
    public int user_id;
    public String user_token;
    public int run_group_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }
}
