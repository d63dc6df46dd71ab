// Stand-in for the UEM analytics SDK's collector of screen and app events (obfuscated
// com.zendarel.uem.e.g), an analytics service's internals: it records nothing.
package com.zendarel.uem.e;

import android.content.Context;

public class g {

    private static final g INSTANCE = new g();

    private g() {
    }

    public static g a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }

    public static void c(Context context) {
    }
}
