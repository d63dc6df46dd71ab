// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.manage;

/** One item of a profile file: its name and text. */
public class ProfileItem {
    private final String name;
    private final String info;

    public ProfileItem(String name, String info) {
        this.name = name;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
