package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Paged request with cmd welfare and opt getFundInfo: the projects of one fund (fund_id) of the
 * given fund_type, page by page, sent along with the user id and token.
 */
public class GetFundInfoReq implements SPSerializable{
    public String cmd = "welfare";
    public String opt = "getFundInfo";
    private long user_id;//	用户id
    private String user_token;//认证令牌
    private int page;//当前页数
    private int perpage;//每页获取数量
    private int fund_id;//基金id
    private int fund_type;//基金类型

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

    public void setFund_id(int fund_id) {
        this.fund_id = fund_id;
    }

    public void setFund_type(int fund_type) {
        this.fund_type = fund_type;
    }
}
