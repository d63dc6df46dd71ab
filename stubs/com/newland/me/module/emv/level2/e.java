// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.me.module.emv.level2;

import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.level2.EmvLevel2ControllerExtListener;
import java.util.List;

/** The level-2 EMV module, with the card's PBOC trade log. */
public interface e extends EmvModule {
    List<PbocTransLog> fetchPbocLog(EmvLevel2ControllerExtListener listener);
}
