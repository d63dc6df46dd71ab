package com.milelio.shanpao.ui.groups.company.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The whole company home of one circle (CompanyHomeResponse): its publics, activities, notices,
 * rank lists and switches.
 */
public class CompanyHomeRequest implements SPSerializable {
    public String cmd = "circle";
    public String opt = "getCircleHome";
    public int user_id;
    public String user_token;
    public int circle_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }
}
