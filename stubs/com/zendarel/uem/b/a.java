// Stand-in for the UEM analytics SDK's device-info collector (obfuscated com.zendarel.uem.b.a),
// an analytics service's internals: it collects nothing, so the device info stays empty.
package com.zendarel.uem.b;

import android.content.Context;

public class a {

    public a(Context context) {
    }

    public void a() {
    }
}
