// Stand-in for the UEM analytics SDK's upload scheduler (obfuscated com.zendarel.uem.e.d), an
// analytics service's internals: it schedules and sends nothing.
package com.zendarel.uem.e;

import android.content.Context;

public class d {

    public static void a(Context context) {
    }

    public static void b() {
    }
}
