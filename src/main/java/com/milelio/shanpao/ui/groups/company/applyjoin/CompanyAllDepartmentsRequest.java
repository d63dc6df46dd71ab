package com.milelio.shanpao.ui.groups.company.applyjoin;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * All departments of a company circle.
 */
public class CompanyAllDepartmentsRequest implements SPSerializable {
    private String cmd = "circle";
    private String opt = "getCircleDepartments";
    private int user_id;
    private String user_token;
    private int circle_id;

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
