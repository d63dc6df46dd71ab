/*
 * Holds the fields of a token validation response. The fields are filled once from the DOM child
 * nodes of the response element and are then only read through getters. Each element name maps to
 * exactly one field. The LOGIN_ID_TYPE constants are the two values that loginIDType is compared
 * against. The class implements Serializable, and all of its instance fields are strings.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TokenValidateRsp implements Serializable {

    /*  <loginIDType>0 - 手机号 1 - EMAIL</loginIDType> */

    public static final String LOGIN_ID_TYPE_PHONE = "0" ;
    public static final String LOGIN_ID_TYPE_EMAIL = "1" ;

    private String identityID;
    private String msisdn ;
    private String email ;
    private String loginIDType ;
    private String passID ;
    private String uSessionID ;
    private String authType ;
    private String authTime ;
    private String lastActiveTime ;

    /**
     * Text nodes (DOM type 3) are skipped. Each remaining child goes through an else-if chain, so
     * at most one field is set per node. Names are case-sensitive, so uSessionID must match
     * exactly. Unknown names, including comment nodes, are ignored, and a repeated element
     * overwrites the earlier value. Fields whose elements are absent stay null.
     */
    public TokenValidateRsp(NodeList nodeList){
        for (int i = 0;i<nodeList.getLength();i++){
            Node item = nodeList.item(i);
            // skip text nodes
            if (3 == item.getNodeType()){
            }else {
                String nodeName = item.getNodeName();
                if ("identityID".equals(nodeName)){
                    this.identityID = item.getTextContent();
                }else if ("msisdn".equals(nodeName)){
                    this.msisdn = item.getTextContent();
                }else if ("email".equals(nodeName)){
                    this.email = item.getTextContent();
                }else if ("loginIDType".equals(nodeName)){
                    this.loginIDType = item.getTextContent();
                }else if ("passID".equals(nodeName)){
                    this.passID = item.getTextContent();
                }else if ("uSessionID".equals(nodeName)){
                    this.uSessionID = item.getTextContent();
                }else if ("authType".equals(nodeName)){
                    this.authType = item.getTextContent();
                }else if ("authTime".equals(nodeName)){
                    this.authTime = item.getTextContent();
                }else if ("lastActiveTime".equals(nodeName)){
                    this.lastActiveTime = item.getTextContent();
                }
            }
        }
    }

    public String getIdentityID() {
        return identityID;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the raw string, to be compared with LOGIN_ID_TYPE_PHONE or LOGIN_ID_TYPE_EMAIL. The
     * result is null if the response had no loginIDType element.
     */
    public String getLoginIDType() {
        return loginIDType;
    }

    public String getPassID() {
        return passID;
    }

    public String getuSessionID() {
        return uSessionID;
    }

    public String getAuthType() {
        return authType;
    }

    public String getAuthTime() {
        return authTime;
    }

    public String getLastActiveTime() {
        return lastActiveTime;
    }
}
