package com.milelio.shanpao.ui.groups.group.myag;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 我参加的跑团活动，分页（GroupMyActivitysResponse）。
 */
public class GroupMyActivitysRequest implements SPSerializable {
    private String cmd = "runGroup";
    private String opt = "getMyActivityList";
    private int user_id;
    private String user_token;
    private int page;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
