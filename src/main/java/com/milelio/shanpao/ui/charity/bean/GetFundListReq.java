/*
 * Carries a paged fund list query made of a user id and token plus page and perpage, with cmd
 * preset to welfare and opt to getFundList. The user id is a long, matching DoExchangeReq and
 * GetUserCertReq.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetFundListReq implements SPSerializable{
    public String cmd = "welfare";
    public String opt = "getFundList";
    private long user_id;//	用户id
    private String user_token;//认证令牌
    /**
     * page and perpage are ints that default to 0 when they are never set. Nothing here checks
     * that they are positive, so set both before the request is used.
     */
    private int page;//当前页数
    private int perpage;//每页获取数量

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }
}
