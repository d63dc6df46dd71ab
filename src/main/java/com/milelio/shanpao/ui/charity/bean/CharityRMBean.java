/*
 * Holds a project's id, logo address and name. Unlike the other beans here it implements
 * java.io.Serializable directly, so instances can go through standard Java object serialization.
 * All three fields are included, since none is transient.
 */
package com.milelio.shanpao.ui.charity.bean;

import java.io.Serializable;

public class CharityRMBean implements Serializable {
    private long item_id;
    private String item_logo;
    private String item_name;

    public long getItem_id() {
        return item_id;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public String getItem_logo() {
        return item_logo;
    }

    public void setItem_logo(String item_logo) {
        this.item_logo = item_logo;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }
}
