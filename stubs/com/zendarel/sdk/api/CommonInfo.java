// Stand-in for the Migu phone-bill pay SDK's order info (com.zendarel.sdk.api.CommonInfo): the
// phone number, the price in fen and the red-packet user id of one phone-bill payment.
package com.zendarel.sdk.api;

import java.io.Serializable;

public class CommonInfo implements Serializable {

    private String tel;
    private String price;
    private String redUsrId;

    public String getTel() {
        return tel;
    }

    public String getPrice() {
        return price;
    }

    public String getRedUsrId() {
        return redUsrId;
    }
}
