/*
 * Carries a query for one user that holds only a user token and a user id, with cmd preset to
 * welfareUser and opt to getUserCert. Unlike the paged requests here it has no page or perpage
 * fields.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetUserCertReq implements SPSerializable{
    public String cmd = "welfareUser";
    public String opt = "getUserCert";
    private String user_token;
    private long user_id;

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
