// Stand-in for the AMap location SDK (com.amap.api.location): positions come from
// android.location.LocationManager, so a run can be fed positions (e.g. under Robolectric).
package com.amap.api.location;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The 1.x entry point: one AMapLocationClient per listener. */
public class LocationManagerProxy {

    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";

    private final Context context;
    private final Map<AMapLocationListener, AMapLocationClient> clients = new HashMap<>();
    private boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /** minTime -1 asks for a single fix. */
    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        AMapLocationClient client = clients.get(listener);
        if (client == null) {
            client = new AMapLocationClient(context);
            client.setLocationListener(listener);
            clients.put(listener, client);
        }
        AMapLocationClientOption option = new AMapLocationClientOption().setOnceLocation(minTime < 0);
        if (minTime > 0) {
            option.setInterval(minTime);
        }
        option.setLocationMode(gpsEnable || GPS_PROVIDER.equals(provider)
                ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        client.setLocationOption(option);
        client.startLocation();
    }

    public void removeUpdates(AMapLocationListener listener) {
        AMapLocationClient client = clients.remove(listener);
        if (client != null) {
            client.onDestroy();
        }
    }

    public void destroy() {
        for (AMapLocationClient client : clients.values()) {
            client.onDestroy();
        }
        clients.clear();
    }
}
