/*
 * Builds the XML body of a login request, with an XML declaration line, carrying one identity ID.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.ExtParser;
import cn.zendarel.library.base.util.contract.SPSerializable;

public class LoginReq implements SPSerializable {

    private String identityID;

    public LoginReq(String identityID) {
        this.identityID = identityID;
    }

    @Override
    public String toString() {
        String loginReqString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<login><loginReq><identityID>%s</identityID></loginReq></login>";
        // The single %s takes identityID after ExtParser.null2String.
        return String.format(loginReqString, ExtParser.null2String(identityID));
    }

}
