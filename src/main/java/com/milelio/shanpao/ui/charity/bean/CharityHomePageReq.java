package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Paged list of the charity projects on the charity home page. Sent as cmd welfareItem, opt getWelfareItem.
 */
public class CharityHomePageReq implements SPSerializable {
    public String cmd = "welfareItem";
    public String opt = "getWelfareItem";
    private long user_id;//用户id
    private String user_token;//认证令牌
    private int page;//当前页数
    private int perpage;//每页获取数量

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }
}
