package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Joins the user to one charity project (item_id). Sent as cmd welfareItem, opt joinItem.
 */
public class JoinItemReq implements SPSerializable {
    public String cmd = "welfareItem";
    public String opt = "joinItem";
    private long user_id;//用户id
    private String user_token;//认证令牌
    private long item_id;//公益项目id

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }
}
