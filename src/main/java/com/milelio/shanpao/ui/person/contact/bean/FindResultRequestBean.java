package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One page of users whose nick name matches.
 */
public class FindResultRequestBean implements SPSerializable {
    public String cmd = "user";
    public String opt = "searchUser";
    public int userId;
    public String userToken;
    public String nick_name;
    public int page;
    public int perpage;
}
