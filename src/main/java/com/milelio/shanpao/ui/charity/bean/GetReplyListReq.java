/*
 * Carries a paged reply list query for one item: item_id, page, perpage, a user token and a user
 * id, with cmd preset to welfareItem and opt to getReplyList.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetReplyListReq implements SPSerializable {
    public String cmd = "welfareItem";
    public String opt = "getReplyList";
    /**
     * item_id is an int, while CharityHomePageItem keeps item_id as a long. Passing a home page
     * item's id therefore needs an (int) cast, which keeps only the low 32 bits.
     */
    private int item_id;
    /**
     * page and perpage default to 0 when they are never set, and nothing here checks their range.
     */
    private int page;
    private int perpage;
    private String user_token;
    private long user_id;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
