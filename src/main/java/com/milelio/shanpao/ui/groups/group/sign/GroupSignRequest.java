package com.milelio.shanpao.ui.groups.group.sign;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 把一条运动记录签到到跑团（可多个），回复 GroupSignResponse。
 */
public class GroupSignRequest implements SPSerializable {
    private String cmd = "runGroup";
    private String opt = "sign";
    private int user_id;
    private String user_token;
    private int[] run_group_ids;
    private long motion_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_ids(int[] run_group_ids) {
        this.run_group_ids = run_group_ids;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }
}
