// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.cardpackageinfo;

/** A card application of the wallet: AID and name with their lengths. */
public class AidEntry {
    private final int aidLen;
    private final String aid;
    private final int aidNamelen;
    private final String aidName;

    public AidEntry(int aidLen, String aid, int aidNamelen, String aidName) {
        this.aidLen = aidLen;
        this.aid = aid;
        this.aidNamelen = aidNamelen;
        this.aidName = aidName;
    }

    public int getAidLen() {
        return aidLen;
    }

    public String getAid() {
        return aid;
    }

    public int getAidNamelen() {
        return aidNamelen;
    }

    public String getAidName() {
        return aidName;
    }
}
