/*
 * Reads a servicePassportUpgrade response from DOM child nodes into four public string fields:
 * passid, msisdn, email and autobindAccount.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 移动账号升级
 */

public class ServicePassportUpgradeRsp implements SPSerializable {

    public String passid;
    public String msisdn;
    public String email;
    public String autobindAccount;

    /**
     * Text nodes and unknown names are skipped. An absent element leaves its field null, a
     * repeated one keeps the last value, and each value is the node's full text content.
     */
    public ServicePassportUpgradeRsp(NodeList nodeList) {
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node nodeItem = nodeList.item(i);
            if (Node.TEXT_NODE == nodeItem.getNodeType()) {
                continue;
            }
            if ("passid".equals(nodeItem.getNodeName())) {
                passid = nodeItem.getTextContent();
            }
            if ("msisdn".equals(nodeItem.getNodeName())) {
                msisdn = nodeItem.getTextContent();
            }
            if ("email".equals(nodeItem.getNodeName())) {
                email = nodeItem.getTextContent();
            }
            if ("autobindAccount".equals(nodeItem.getNodeName())) {
                autobindAccount = nodeItem.getTextContent();
            }
        }
    }
}
