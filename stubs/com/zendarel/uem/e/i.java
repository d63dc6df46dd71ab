// Stand-in for the UEM analytics SDK's local store (obfuscated com.zendarel.uem.e.i), an analytics
// service's internals: keeps its values in the app's shared preferences. h() reads the cached
// device-info JSON that g(String) writes ("" until written); c-f(String) and a(int) store the
// service's other values.
package com.zendarel.uem.e;

import android.content.Context;
import android.content.SharedPreferences;

public class i {

    private static i instance;

    private final SharedPreferences prefs;

    private i(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("uem_agent", Context.MODE_PRIVATE);
    }

    public static synchronized i a(Context context) {
        if (instance == null)
            instance = new i(context);
        return instance;
    }

    public void a(int v) { prefs.edit().putInt("a", v).apply(); }
    public void c(String v) { prefs.edit().putString("c", v).apply(); }
    public void d(String v) { prefs.edit().putString("d", v).apply(); }
    public void e(String v) { prefs.edit().putString("e", v).apply(); }
    public void f(String v) { prefs.edit().putString("f", v).apply(); }
    public void g(String v) { prefs.edit().putString("device_info", v).apply(); }

    public String h() {
        return prefs.getString("device_info", "");
    }
}
