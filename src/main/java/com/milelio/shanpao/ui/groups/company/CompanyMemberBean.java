/*
 * One member row of a company member list; both name fields start as empty strings rather than
 * null.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 成员
 */
public class CompanyMemberBean implements SPSerializable {

    public int mem_id;
    public String mem_logo;
    public String nick_name = "";
    public String realname = "";
    public int member_down_circle_id;
}
