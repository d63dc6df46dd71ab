/*
 * Request for the circles that a searched user belongs to, sent by the viewer identified by
 * user_id and user_token.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 获取成员信息
 */
public class CompanyMemberInfoRequest implements SPSerializable {


    public String cmd = "circle";
    public String opt = "getUserCircle";
    public int user_id;
    public String user_token;
    public int circle_id; // 圈子ID,1为微聊用户
    public int search_user_id;

}
