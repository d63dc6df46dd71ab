/*
 * Keeps a single record, tied to the HomeActivity that created it, of which home tab and which
 * child page inside each tab are visible. Callers report tab changes with onPageChanged and child
 * changes with onChildPageChanged. Both end in the private onPageChanged, which tells the activity
 * whether to show its route view and then notifies every registered listener.
 */
package com.milelio.shanpao.ui.home;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.RouteHomeFragment;
import com.milelio.shanpao.ui.home.sport.fragment.SportFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageManager {

    /**
     * Maps each tab class to the child class last reported for it; a tab with no report yet maps
     * to null.
     */
    private Map<Class, Class> childPageClazzMap = new HashMap<>();
    private List<OnHomePageChangeListener> listeners = new ArrayList<>();
    private Class pageClazz;
    public Class currentChildClazz;
    private int sportFragmentType;
    private HomeActivity homeActivity;
    private static HomePageManager instance;

    public static void create(HomeActivity homeActivity) {
        // A different activity replaces the record and drops the listeners and child pages
        // registered earlier.
        if (instance == null || instance.homeActivity != homeActivity) {
            instance = new HomePageManager(homeActivity);
        }
    }

    public static void release(HomeActivity homeActivity) {
        // Only the owning activity can clear the record, so an older activity finishing after a
        // newer one was created leaves the newer record in place.
        if (instance != null && instance.homeActivity != null && instance.homeActivity == homeActivity) {
            instance = null;
        }
    }

    /**
     * Does nothing while no record exists, so a listener added before create is not kept.
     */
    public static void listen(boolean isListen, OnHomePageChangeListener listener) {
        if (instance != null) {
            if (isListen) {
                instance.listeners.add(listener);
            } else {
                instance.listeners.remove(listener);
            }
        }
    }

    public static HomePageManager get() {
        if (instance == null) {
            throw new IllegalStateException("not create");
        }
        return instance;
    }

    private HomePageManager(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public void onPageChanged(Class fragmentClazz) {
        // Repeated reports of the same tab are ignored, while onChildPageChanged notifies on every
        // call.
        if (pageClazz != fragmentClazz) {
            pageClazz = fragmentClazz;
            onPageChanged();
        }
    }

    /**
     * The type is stored without notifying anyone and takes effect at the next page or child
     * change.
     */
    public void onSportFragmentTypeChanged(int type) {
        this.sportFragmentType = type;
    }

    public void onChildPageChanged(Class fragmentClazz, Class fragmentChildClazz) {
        childPageClazzMap.put(fragmentClazz, fragmentChildClazz);
        onPageChanged();
    }

    private void onPageChanged() {
        Class childPageClazz = childPageClazzMap.get(pageClazz);
        currentChildClazz = childPageClazz;
        // The route view shows only when the sport tab is visible, the sport type is 1 and that
        // tab's child is the route home page.
        homeActivity.showRouteView(pageClazz == SportFragment.class &&
                sportFragmentType == 1 &&
                childPageClazz == RouteHomeFragment.class);
        // A listener must not call listen during this loop, because the ArrayList iterator throws
        // if the list changes.
        for (OnHomePageChangeListener listener : listeners) {
            listener.onHomePageChanged(pageClazz,childPageClazz);
        }
    }

    public interface OnHomePageChangeListener {
        void onHomePageChanged(Class homePageClazz, Class childPageClazz);
    }

}
