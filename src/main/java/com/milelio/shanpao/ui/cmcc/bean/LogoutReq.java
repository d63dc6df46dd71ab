/*
 * Builds the XML body of a logout request from an identity ID and a user session ID set through
 * setters.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.ExtParser;
import cn.zendarel.library.base.util.contract.SPSerializable;

public class LogoutReq implements SPSerializable {

    private String identityID;
    private String uSessionID;

    public String getIdentityID() {
        return identityID;
    }

    public void setIdentityID(String identityID) {
        this.identityID = identityID;
    }

    public String getuSessionID() {
        return uSessionID;
    }

    public void setuSessionID(String uSessionID) {
        this.uSessionID = uSessionID;
    }

    @Override
    public String toString() {
        String logoutReqString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<logout><logoutReq><identityID>%s</identityID><uSessionID>%s</uSessionID></logoutReq></logout>";
        // The two %s slots take identityID, then uSessionID, each passed through
        // ExtParser.null2String; swapping the arguments would swap the element contents.
        return String.format(logoutReqString,
                ExtParser.null2String(identityID),
                ExtParser.null2String(uSessionID));
    }

}
