// Stand-in for the Migu pay service's answer to a pay request (the billing service the pay-type screen was written
// for): the account behind the order and its migu money counts. No service answers here, so the screen gets none.
package com.cmcc.migupaysdk.bean;

import java.io.Serializable;

public class PayAskResponse implements Serializable {

    private String orderId;
    private String passid;
    private String isPasswdExsit;
    private String isPasswdRequired;
    private String canUseCount;
    private String toUseCount;
    private String totalCount;
    private String nickname;
    private String email;
    private String phoneNo;

    public String getOrderId() {
        return orderId;
    }

    public String getPassid() {
        return passid;
    }

    public String getIsPasswdExsit() {
        return isPasswdExsit;
    }

    public String getIsPasswdRequired() {
        return isPasswdRequired;
    }

    public String getCanUseCount() {
        return canUseCount;
    }

    public String getToUseCount() {
        return toUseCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
