/*
 * Holds a user's nickname and avatar address plus a list of GetUserCertItem entries. getList
 * returns the stored list itself, and that list stays null until it is set, so callers should
 * check for null before iterating.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class GetUserCertRsp implements SPSerializable {
    private String nickname;
    private String avatar_src;
    private List<GetUserCertItem> list;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_src() {
        return avatar_src;
    }

    public void setAvatar_src(String avatar_src) {
        this.avatar_src = avatar_src;
    }

    public List<GetUserCertItem> getList() {
        return list;
    }

    public void setList(List<GetUserCertItem> list) {
        this.list = list;
    }
}
