// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.me.module.emv;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;

/** The EMV module of the device. */
public interface e {
    EmvTransController getEmvTransController(EmvControllerListener listener);
}
