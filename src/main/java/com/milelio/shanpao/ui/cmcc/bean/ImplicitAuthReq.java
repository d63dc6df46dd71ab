package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.ExtParser;
import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Implicit-auth request XML: the account name of a logged-in user, sent as a mobile account.
 */
public class ImplicitAuthReq implements SPSerializable {

    private String accountName;

    public ImplicitAuthReq(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public String toString() {
        return String.format("<implicitAuth><implicitAuthReq><accountName>%s</accountName><accountType>3</accountType></implicitAuthReq></implicitAuth>",
                ExtParser.null2String(accountName));
    }
}
