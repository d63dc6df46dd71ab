/*
 * Holds one page of a user's donation data: a GetUserDonateHead summary, a list of
 * GetUserDonateItem rows, a GetUserDonateShare block, a total, and the page and perpage values.
 * Each field's @SerializedName fixes its JSON key. This matters for item_list, whose accessors are
 * named getList and setList while the key stays item_list.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserDonateRsp implements SPSerializable {


    @SerializedName("user")
    private GetUserDonateHead user;

    @SerializedName("item_list")
    private List<GetUserDonateItem> item_list;

    @SerializedName("share_info")
    private GetUserDonateShare share_info;

    /**
     * total is public and has no getter or setter, unlike the other fields, so callers read the
     * field directly.
     */
    @SerializedName("total")
    public int total;

    @SerializedName("page")
    private int page;//当前页数
    @SerializedName("perpage")
    private int perpage;//每页获取数量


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

    public GetUserDonateHead getUser() {
        return user;
    }

    public void setUser(GetUserDonateHead user) {
        this.user = user;
    }

    /**
     * Returns the stored list itself, which is null if item_list was never set or was missing from
     * the JSON.
     */
    public List<GetUserDonateItem> getList() {
        return item_list;
    }

    public void setList(List<GetUserDonateItem> item_list) {
        this.item_list = item_list;
    }

    public GetUserDonateShare getShare_info() {
        return share_info;
    }

    public void setShare_info(GetUserDonateShare share_info) {
        this.share_info = share_info;
    }
}
