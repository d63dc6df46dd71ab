// Stand-in for the UEM analytics SDK's device-info holder (obfuscated com.zendarel.uem.a.a), an
// analytics service's internals: one shared set of fourteen text values that AgentService caches
// as JSON (SN, DI, MAC, DB, DM, SV, APN, AN, AVC, AK, AC, SDKV, APIL, MO). Getter b() reads what
// setter a(String) writes, c() what b(String) writes, and so on. Values start empty.
package com.zendarel.uem.a;

public class a {

    private static final a INSTANCE = new a();

    private final String[] values = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    public void a(String v) { values[0] = v; }
    public void b(String v) { values[1] = v; }
    public void c(String v) { values[2] = v; }
    public void d(String v) { values[3] = v; }
    public void e(String v) { values[4] = v; }
    public void f(String v) { values[5] = v; }
    public void g(String v) { values[6] = v; }
    public void h(String v) { values[7] = v; }
    public void i(String v) { values[8] = v; }
    public void j(String v) { values[9] = v; }
    public void k(String v) { values[10] = v; }
    public void l(String v) { values[11] = v; }
    public void m(String v) { values[12] = v; }
    public void n(String v) { values[13] = v; }

    public String b() { return values[0]; }
    public String c() { return values[1]; }
    public String d() { return values[2]; }
    public String e() { return values[3]; }
    public String f() { return values[4]; }
    public String g() { return values[5]; }
    public String h() { return values[6]; }
    public String i() { return values[7]; }
    public String j() { return values[8]; }
    public String k() { return values[9]; }
    public String l() { return values[10]; }
    public String m() { return values[11]; }
    public String n() { return values[12]; }
    public String o() { return values[13]; }
}
