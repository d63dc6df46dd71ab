// Stand-in for the AMap navigation SDK (com.amap.api.navi): route planning is a server and engine
// service; this plain stand-in plans a straight walking line between the two points.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AMapNavi {

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath naviPath;
    private boolean useExtraGPSData;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Plans the straight line from start to end and reports success on the main thread. */
    public boolean calculateWalkRoute(NaviLatLng start, NaviLatLng end) {
        float[] metres = new float[1];
        Location.distanceBetween(start.getLatitude(), start.getLongitude(), end.getLatitude(), end.getLongitude(), metres);
        naviPath = new AMapNaviPath(new ArrayList<>(Arrays.asList(start, end)), Math.round(metres[0]));
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onCalculateRouteSuccess(new int[]{12});
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public boolean startNavi(int naviType) {
        return naviPath != null;
    }

    public void stopNavi() {
    }

    public void setIsUseExtraGPSData(boolean use) {
        useExtraGPSData = use;
    }

    public void setExtraGPSData(int type, Location location) {
    }

    public void destroy() {
        listeners.clear();
        naviPath = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
