/*
 * Holds the result of token validation: identity, contact and session fields, auth timing and an
 * ext map with optional profile extras. The NodeList constructor fills the scalar fields by tag
 * name, and the XmlParser.Tag annotations label each field, ext included, with its element name
 * for XmlParser. The extras getters read named keys from ext and return null when ext or the key
 * is missing.
 */
package cn.zendarel.component.user.bean;

import cn.zendarel.component.user.XmlParser;
import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TokenValidateRsp implements SPSerializable {
    /**
     * Possible loginIDType values, compared as strings: "0" for phone and "1" for email.
     */
    public static final String LOGIN_ID_TYPE_PHONE = "0";
    public static final String LOGIN_ID_TYPE_EMAIL = "1";
    /**
     * Each Tag name is the element name that the NodeList constructor matches for the same field.
     */
    @XmlParser.Tag(name = "identityID")
    private String identityID;
    @XmlParser.Tag(name = "msisdn")
    private String msisdn;
    @XmlParser.Tag(name = "email")
    private String email;
    @XmlParser.Tag(name = "loginIDType")
    private String loginIDType;
    @XmlParser.Tag(name = "passID")
    private String passID;
    @XmlParser.Tag(name = "uSessionID")
    private String uSessionID;
    @XmlParser.Tag(name = "authType")
    private String authType;
    @XmlParser.Tag(name = "authTime")
    private String authTime;
    @XmlParser.Tag(name = "lastActiveTime")
    private String lastActiveTime;
    @XmlParser.Tag(name = "ext")
    private Map<String, String> ext;

    public String getIdentityID() {
        return this.identityID;
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public String getEmail() {
        return this.email;
    }

    public String getLoginIDType() {
        return this.loginIDType;
    }

    public String getPassID() {
        return this.passID;
    }

    public String getuSessionID() {
        return this.uSessionID;
    }

    public String getAuthType() {
        return this.authType;
    }

    public String getAuthTime() {
        return this.authTime;
    }

    public String getLastActiveTime() {
        return this.lastActiveTime;
    }

    public Map<String, String> getExt() {
        return this.ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * Each extras getter tolerates a missing ext map. Keys are looked up exactly as written, in
     * lower case; for example an ext holding nickname=Tom gives getExtNickname() "Tom" and
     * getExtAvatar() null.
     */
    public String getLoginOriginOpenId() {
        return this.ext == null ? null : this.ext.get("loginoriginopenid");
    }

    public String getLoginId() {
        return this.ext == null ? null : this.ext.get("loginid");
    }

    public String getExtAvatar() {
        return this.ext == null ? null : this.ext.get("headimageurl");
    }

    public String getExtNickname() {
        return this.ext == null ? null : this.ext.get("nickname");
    }

    /**
     * Text nodes (type 3) are skipped, and the else-if chain means each node sets at most one
     * field, with later duplicates overwriting earlier ones. There is no ext branch, so ext stays
     * null unless setExt is called, and the extras getters then return null.
     */
    public TokenValidateRsp(NodeList node) {
        for (int i = 0; i < node.getLength(); i++) {
            Node n = node.item(i);
            if (3 != n.getNodeType()) {
                String nodeName = n.getNodeName();
                if ("identityID".equals(nodeName)) {
                    this.identityID = n.getTextContent();
                } else if ("msisdn".equals(nodeName)) {
                    this.msisdn = n.getTextContent();
                } else if ("email".equals(nodeName)) {
                    this.email = n.getTextContent();
                } else if ("loginIDType".equals(nodeName)) {
                    this.loginIDType = n.getTextContent();
                } else if ("passID".equals(nodeName)) {
                    this.passID = n.getTextContent();
                } else if ("uSessionID".equals(nodeName)) {
                    this.uSessionID = n.getTextContent();
                } else if ("authType".equals(nodeName)) {
                    this.authType = n.getTextContent();
                } else if ("authTime".equals(nodeName)) {
                    this.authTime = n.getTextContent();
                } else if ("lastActiveTime".equals(nodeName)) {
                    this.lastActiveTime = n.getTextContent();
                }
            }
        }
    }

    /**
     * Leaves every field null; of the fields, only ext has a setter.
     */
    public TokenValidateRsp() {
    }
}
