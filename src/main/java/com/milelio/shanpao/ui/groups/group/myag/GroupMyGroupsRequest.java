package com.milelio.shanpao.ui.groups.group.myag;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 我加入的跑团，按单位（企业圈子及其部门）分组（GroupMyGroupsResponse）。
 */
public class GroupMyGroupsRequest implements SPSerializable {
    private String cmd = "runGroup";
    private String opt = "getMyRunGroup";
    private int user_id;
    private String user_token;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
