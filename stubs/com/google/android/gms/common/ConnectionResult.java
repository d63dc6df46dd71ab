// Stand-in for Google Play services (com.google.android.gms): no Play services here; the map is a
// plain stand-in that keeps the state the app sets.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
}
