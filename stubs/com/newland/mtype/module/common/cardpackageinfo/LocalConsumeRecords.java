// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.cardpackageinfo;

/** A consumption record read from the card; kept as the raw record bytes. */
public class LocalConsumeRecords {
    private byte[] record;

    public void unPack(byte[] data) {
        record = data == null ? null : data.clone();
    }

    public byte[] getRecord() {
        return record;
    }
}
