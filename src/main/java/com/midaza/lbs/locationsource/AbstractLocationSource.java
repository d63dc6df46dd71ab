/*
 * Base for location sources that keeps started and stopped flags around the subclass startImpl and
 * stopImpl hooks, and hands each new coordinate to the registered listeners. start does nothing
 * once started and stores startImpl's result, so a failed start leaves the source not started.
 * stop always marks the source stopped, but it calls stopImpl only if the source had started.
 */
package com.midaza.lbs.locationsource;

import android.support.annotation.NonNull;

import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLocationSource implements LocationSource {

    private boolean isStarted;
    private boolean isStoped;
    private List<Listener> listeners = new ArrayList<>();
    /**
     * Snapshot that changeLocation iterates, so a listener can add or remove listeners while being
     * notified without breaking the loop.
     */
    private List<Listener> temp = new ArrayList<>();

    public final boolean isWorking() {
        return isStarted && !isStoped;
    }

    public final boolean isStarted() {
        return isStarted;
    }

    public final boolean isStoped() {
        return isStoped;
    }

    @Override
    public final void start() {
        if (isStarted) return;

        isStarted = startImpl();
        isStoped = false;
    }

    @Override
    public final void stop() {
        if (isStarted) {
            stopImpl();
            isStarted = false;
        }

        isStoped = true;
    }

    @Override
    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    protected abstract boolean startImpl();
    protected abstract void stopImpl();

    protected final void changeLocation(@NonNull LatLon latLon) {
        if (!listeners.isEmpty()) {
            temp.addAll(listeners);

            for (Listener listener : temp) {
                listener.onLocationChanged(latLon);
            }

            temp.clear();
        }
    }

}
