package com.milelio.shanpao.ui.groups.company.applyjoin;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Asks for the verification code sent to the applicant's phone.
 */
public class CompanyApplyJoinCodeRequest implements SPSerializable {
    private String cmd = "circle";
    private String opt = "getJoinCircleCode";
    private int user_id;
    private String user_token;
    private String phone;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
