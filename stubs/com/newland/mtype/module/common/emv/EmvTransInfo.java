// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.emv;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmvTransInfo {
    private final Map<byte[], String> aidSelectMap = new LinkedHashMap<>();

    /** The applications on the card to choose from: AID to label. */
    public Map<byte[], String> getAidSelectMap() {
        return aidSelectMap;
    }
}
