/*
 * Groups a payload, a list of formatted content strings and a link as one extra-data block.
 * ComuPostBean uses it for its circle, level, medal and activity data.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.ArrayList;

public class ComuExtraBean implements SPSerializable {
    private ComuPayloadBean payload;
    /**
     * Declared as ArrayList rather than List, so setters must receive that concrete type; it may
     * be null when absent.
     */
    private ArrayList<String> formattedContents;
    private ComuLinkBean link;

    public ComuPayloadBean getPayload() {
        return payload;
    }

    public void setPayload(ComuPayloadBean payload) {
        this.payload = payload;
    }

    public ArrayList<String> getFormattedContents() {
        return formattedContents;
    }

    public void setFormattedContents(ArrayList<String> formattedContents) {
        this.formattedContents = formattedContents;
    }

    public ComuLinkBean getLink() {
        return link;
    }

    public void setLink(ComuLinkBean link) {
        this.link = link;
    }
}
