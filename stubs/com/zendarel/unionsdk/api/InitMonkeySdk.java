// Stand-in for the union SDK's shell loader com.zendarel.unionsdk.api.InitMonkeySdk (an outside
// anti-tamper/plug-in loader that is not in the tree): the calls load nothing and return.
package com.zendarel.unionsdk.api;

import android.app.Application;

public class InitMonkeySdk {

    public static void loadInit(Application app) {
    }

    public static void loadShell(Application app) {
    }

    public static void loadAmber(Application app) {
    }
}
