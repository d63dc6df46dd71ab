/*
 * Paged member-list request for one circle. CompanyMembersAdapter reads is_in_circle back to
 * choose where a tapped row leads.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 获取公司成员
 */
public class CompanyMembersRequest implements SPSerializable {


    public String cmd = "circle";
    public String opt = "getCircleUser";
    public int perpage = 20; //没有值默认为20
    public int user_id;
    public String user_token;
    public int page; //当前页
    public int circle_id;
    public int is_in_circle;
    public String search_name;
}
