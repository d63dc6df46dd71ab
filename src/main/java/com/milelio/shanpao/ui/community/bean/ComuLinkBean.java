package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The entrance line under an event card: a lead text and the link text.
 */
public class ComuLinkBean implements SPSerializable {

    private String prefix;
    private String text;

    public String getPrefix() {
        return prefix;
    }

    public String getText() {
        return text;
    }
}
