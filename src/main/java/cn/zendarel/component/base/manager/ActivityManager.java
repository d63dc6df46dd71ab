/*
 * Keeps one process-wide list of live activities so callers can finish them by class, finish all
 * but one, or finish all. Callers register activities with addActivity and drop them with
 * removeActivity. The list keeps the order of registration, so the last entry counts as the
 * current activity and the one before it as the previous. The list is wrapped by
 * Collections.synchronizedList and reached through the single instance that get() returns.
 */
package cn.zendarel.component.base.manager;

import android.app.Activity;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ActivityManager {

    /**
     * Entries stay in insertion order, and duplicates are allowed because addActivity does not
     * check for them.
     */
    private List<Activity> mActivityList;

    private ActivityManager() {
        mActivityList = Collections.synchronizedList(new ArrayList<Activity>());
    }

    /**
     * The holder class is initialized on the first call, so the JVM creates the single instance
     * lazily and exactly once.
     */
    public static ActivityManager get() {
        return ActivityManagerHolder.instance;
    }

    public void addActivity(@NonNull Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(@NonNull Activity activity) {
        if (mActivityList.contains(activity)) {
            // remove(Object) drops only the first equal entry, so an activity that was added twice
            // stays listed once.
            mActivityList.remove(activity);
        }
    }

    public void removeAllActivity() {
        mActivityList.clear();
    }

    /**
     * destroy the instances of a special activity class
     *
     * @param clazz
     */
    public void destroyActivity(@NonNull Class<? extends Activity> clazz) {
        Iterator<Activity> iterator = mActivityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // The test needs an exact class match, so instances of subclasses of clazz are kept.
            if (activity.getClass().equals(clazz)) {
                // The entry is removed through the iterator, which avoids
                // ConcurrentModificationException, and it is untracked before finish() runs.
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * destroy activities except target activity
     *
     * @param activity
     */
    public void persistentActivities(@NonNull Activity activity) {
        Iterator<Activity> iterator = mActivityList.iterator();
        while (iterator.hasNext()) {
            Activity act = iterator.next();
            // This compares references, so only that instance survives; if it was never added, the
            // list ends up empty.
            if (activity != act) {
                iterator.remove();
                act.finish();
            }
        }
    }

    public void destroyAllActivities() {
        Iterator<Activity> iterator = mActivityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            iterator.remove();
            activity.finish();
        }
    }

    public List<Activity> getAllActivities() {
        // The result is a copy, so callers may change it without touching the tracked list.
        List<Activity> activityList = new ArrayList<Activity>();
        activityList.addAll(mActivityList);
        return activityList;
    }

    public Activity getCurrentActivity() {
        // The last registered activity counts as current; on an empty list, get(-1) throws
        // IndexOutOfBoundsException.
        return mActivityList.get(mActivityList.size() - 1);
    }

    public Activity getPreviousActivity() {
        // With two or more entries this returns the second to last; with a size of 1 it falls back
        // to index 0, the same activity as getCurrentActivity.
        if (mActivityList.size() >= 2) {
            return mActivityList.get(mActivityList.size() - 2);
        }
        return mActivityList.get(mActivityList.size() - 1);
    }

    private static class ActivityManagerHolder {
        static ActivityManager instance = new ActivityManager();
    }

}
