/*
 * Request body that CompanyBriefDialog posts to fetch a circle's brief, with cmd and opt fixed to
 * circle/getCircleInfo.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class CompanyBriefRequest implements SPSerializable {

    public int circle_id;
    public int user_id;
    public String user_token;

    public String cmd = "circle";
    public String opt = "getCircleInfo";
}
