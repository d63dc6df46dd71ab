/*
 * Process-wide fan-out for navigation events. init creates the single instance, get returns it or
 * throws until init has run, and release drops it so get throws again. Because it is itself a
 * WholeNaviListener, a producer calls it as one listener, and each override forwards the same
 * event to every registered listener in insertion order.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.navigation.whole;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNaviPoint;
import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.List;

public class ListenerManager extends WholeNaviListener {
    private static ListenerManager instance;

    /**
     * Calling init again replaces the instance, and with it every registered listener.
     */
    public static void init() {
        instance = new ListenerManager();
    }

    public static void release() {
        instance = null;
    }

    public static ListenerManager get() {
        if (instance == null) {
            throw new IllegalStateException("not init");
        }

        return instance;
    }


    private ListenerManager() {
    }

    /**
     * An ArrayList, so adding the same listener twice makes it receive each event twice, and
     * removeListener drops only one occurrence.
     */
    private List<WholeNaviListener> listeners = new ArrayList<>();

    public void addListener(WholeNaviListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WholeNaviListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSdkCalcRouteFail() {
        // Dispatch iterates a copy, so a listener may add or remove listeners inside its callback
        // without a ConcurrentModificationException; such changes apply from the next event.
        List<WholeNaviListener> snapshot = new ArrayList<>(listeners);
        for (WholeNaviListener listener : snapshot) {
            listener.onSdkCalcRouteFail();
        }
        snapshot.clear();
    }

    @Override
    public void onSdkCalcRouteSuccess(List<LatLon> path) {
        // Every listener receives the same path list object, so a listener that modifies it
        // changes what later listeners see.
        List<WholeNaviListener> snapshot = new ArrayList<>(listeners);
        for (WholeNaviListener listener : snapshot) {
            listener.onSdkCalcRouteSuccess(path);
        }
        snapshot.clear();
    }

    @Override
    public void onSdkNaviInfoChanged(int iconIndex, int awayFromNextInMeter, String nextRoadName) {
        List<WholeNaviListener> snapshot = new ArrayList<>(listeners);
        for (WholeNaviListener listener : snapshot) {
            listener.onSdkNaviInfoChanged(iconIndex, awayFromNextInMeter, nextRoadName);
        }
        snapshot.clear();
    }

    @Override
    public void onNaviCompleted(final int type) {
        List<WholeNaviListener> snapshot = new ArrayList<>(listeners);
        for (WholeNaviListener listener : snapshot) {
            listener.onNaviCompleted(type);
        }
        snapshot.clear();
    }

    @Override
    public void onNaviHintText(int hintType, String text) {
        List<WholeNaviListener> snapshot = new ArrayList<>(listeners);
        for (WholeNaviListener listener : snapshot) {
            listener.onNaviHintText(hintType, text);
        }
        snapshot.clear();
    }

    @Override
    public void onShanpaoNaviInfoChanged(int naviFlag, float distanceNextPointInMeter) {
        List<WholeNaviListener> snapshot = new ArrayList<>(listeners);
        for (WholeNaviListener listener : snapshot) {
            listener.onShanpaoNaviInfoChanged(naviFlag, distanceNextPointInMeter);
        }
        snapshot.clear();
    }

    @Override
    public void onShanpaoNaviYaw(RouteNaviPoint target) {
        List<WholeNaviListener> snapshot = new ArrayList<>(listeners);
        for (WholeNaviListener listener : snapshot) {
            listener.onShanpaoNaviYaw(target);
        }
        snapshot.clear();
    }

    @Override
    public void onStopNavi() {
        List<WholeNaviListener> snapshot = new ArrayList<>(listeners);
        for (WholeNaviListener listener : snapshot) {
            listener.onStopNavi();
        }
        snapshot.clear();
    }
}
