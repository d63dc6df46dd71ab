/*
 * Holds the parameters of an SMS code login and renders them as a form-style key=value string with
 * the channel fixed at 14.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SmsCodeLoginReq implements SPSerializable {

    String username;
    String smsValidate;
    String sessionID;
    String isMigu;

    public SmsCodeLoginReq(String username, String smsValidate, String sessionID, String isMigu) {
        this.username = username;
        this.smsValidate = smsValidate;
        this.sessionID = sessionID;
        this.isMigu = isMigu;
    }

    @Override
    public String toString() {
        // Values are appended as they are, and a null field becomes the text "null" by Java string
        // concatenation; username "abc" gives a string starting "username=abc&channel=14".
        return "username="+username
                +"&channel="+"14"
                +"&smsValidate="+smsValidate
                +"&sessionID="+sessionID
                +"&isMigu="+isMigu;
    }


}
