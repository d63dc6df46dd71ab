/*
 * Carries a query for one user within one project, made of a user id, a project id and a token,
 * with cmd preset to welfareItem and opt to getUserInItem.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetUserInItemReq implements SPSerializable{
    public String cmd = "welfareItem";
    public String opt = "getUserInItem";
    private long user_id;//	用户id
    /**
     * item_id is an int, so a long id from CharityHomePageItem needs an (int) cast, which keeps
     * only the low 32 bits.
     */
    private int item_id;//项目id
    private String user_token;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
