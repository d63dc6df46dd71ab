/*
 * Holds one account record (name, type, verification flag, timestamps and an ext map) as strings,
 * filled through setters and constructors or from a DOM element whose child elements are matched
 * by tag name. toString writes it back as an accountInfo XML fragment, which RegisterReq embeds in
 * its request body, while AuthenticateRsp and RegisterRsp build instances from response elements.
 */
package cn.zendarel.component.user.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AccountInfo implements SPSerializable {
    /**
     * Numeric account type codes; accountType itself is held as a String, so these int values need
     * converting before they can be compared with it.
     */
    public static final int ACCOUNT_TYPE_EMAIL = 2;
    public static final int ACCOUNT_TYPE_PHONE = 3;
    private String accountName;
    private String accountType;
    private String verified;
    private String createTime;
    private String updateTime;
    private Map<String, String> ext;

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getVerified() {
        return this.verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public Map<String, String> getExt() {
        return this.ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public AccountInfo() {
    }

    public AccountInfo(String accountName, String accountType, String verified) {
        this.accountName = accountName;
        this.accountType = accountType;
        this.verified = verified;
    }

    /**
     * Scans only the direct children of node. Unknown tags are ignored, a repeated tag keeps its
     * last value, and a field with no matching child stays null. The ext child becomes a map
     * through ExtParser.pack, with one entry per item element.
     */
    public AccountInfo(Node node) {
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if ("accountName".equals(n.getNodeName())) {
                this.accountName = n.getTextContent();
            }
            if ("accountType".equals(n.getNodeName())) {
                this.accountType = n.getTextContent();
            }
            if ("verified".equals(n.getNodeName())) {
                this.verified = n.getTextContent();
            }
            if ("createTime".equals(n.getNodeName())) {
                this.createTime = n.getTextContent();
            }
            if ("updateTime".equals(n.getNodeName())) {
                this.updateTime = n.getTextContent();
            }
            if ("ext".equals(n.getNodeName())) {
                this.ext = ExtParser.pack(n);
            }
        }
    }

    /**
     * Writes only name, type and verified; createTime, updateTime and ext are not included. Null
     * fields become empty elements via null2String, and values are inserted as given, without the
     * htmlEncode step that AuthenticateReq applies.
     */
    public String toString() {
        String xmlString =
                "<accountInfo><accountName>%s</accountName><accountType>%s</accountType><verified>%s</verified></accountInfo>";
        return String.format(xmlString, new Object[]{ExtParser.null2String(this.accountName), ExtParser.null2String(this.accountType), ExtParser.null2String(this.verified)});
    }
}
