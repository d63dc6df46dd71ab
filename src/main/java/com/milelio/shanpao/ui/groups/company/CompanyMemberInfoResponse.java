/*
 * Member-card reply: the searched user's name and logo plus user_circle, the teams listed by
 * CompanyMemberCardDialog; user_circle stays null when the reply omits it.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 获取成员信息
 */
public class CompanyMemberInfoResponse implements SPSerializable {

    public int user_id;
    public int circle_id; // 圈子ID,1为微聊用户
    public String user_logo;
    public String search_user_name;
    public int search_user_id;

    public List<CompanyDepartBean> user_circle;

}
