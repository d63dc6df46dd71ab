// Stand-in for the UEM analytics SDK's logger (obfuscated com.zendarel.uem.e.f): writes to the
// Android log.
package com.zendarel.uem.e;

import android.util.Log;

public class f {

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
