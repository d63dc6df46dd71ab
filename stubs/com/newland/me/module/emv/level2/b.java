// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.me.module.emv.level2;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransController;

/** Binds an EMV transaction to the card reader it runs on. */
public class b {
    private final EmvTransController controller;
    private ModuleType reader;

    private b(EmvTransController controller) {
        this.controller = controller;
    }

    public static b a(EmvTransController controller) {
        return new b(controller);
    }

    public void a(ModuleType reader) {
        this.reader = reader;
    }
}
