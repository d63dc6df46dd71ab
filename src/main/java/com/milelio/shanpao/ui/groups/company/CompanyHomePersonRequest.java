/*
 * Request for the requesting user's standing in one circle, identified by user_id, user_token and
 * circle_id; cmd and opt name the call.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 获取我的信息
 */
public class CompanyHomePersonRequest implements SPSerializable {

    public String cmd = "circle";
    public String opt = "getUserCircleInfo";

    public int user_id;
    public String user_token;
    public int circle_id;

}
