// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.security;

public class BalanceAidEntry {
    private String aid;
    private int aidLen;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getAidLen() {
        return aidLen;
    }

    public void setAidLen(int aidLen) {
        this.aidLen = aidLen;
    }
}
