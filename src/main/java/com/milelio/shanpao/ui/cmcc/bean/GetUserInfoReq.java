/*
 * Builds the XML body of a getUserInfo request, looked up by identity ID or by an account name
 * sent with account type 3.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.component.user.bean.ExtParser;
import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetUserInfoReq implements SPSerializable{

    String identityID;
    String phone;

    public GetUserInfoReq(String identityID) {
        this.identityID = identityID;
    }

    /**
     * With isManager true the name is stored as phone, otherwise as identityID; the other field
     * stays null.
     */
    public GetUserInfoReq(String name, boolean isManager) {
        if (isManager) {
            this.phone = name;
        } else {
            this.identityID = name;
        }
    }

    @Override
    public String toString() {
        // A non-null identityID selects the identity form; otherwise phone goes into accountName.
        if (identityID != null) {
            return String.format("<getUserInfo><getUserInfoReq><identityID>%s</identityID></getUserInfoReq></getUserInfo>",
                    ExtParser.null2String(identityID));
        } else {
            return String.format("<getUserInfo><getUserInfoReq><accountName>%s</accountName><accountType>3</accountType></getUserInfoReq></getUserInfo>",
                    ExtParser.null2String(phone));
        }
    }

}
