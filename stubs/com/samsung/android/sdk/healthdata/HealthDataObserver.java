// Stand-in for the Samsung Health data SDK (com.samsung.android.sdk.healthdata): the Samsung Health app is not
// installed here; connecting fails with PLATFORM_NOT_INSTALLED and no permission is granted.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

/** Told when data of a type changes; nothing changes here. */
public abstract class HealthDataObserver {
    public HealthDataObserver(Handler handler) {
    }

    public abstract void onChange(String dataTypeName);

    public static void addObserver(HealthDataStore store, String dataType, HealthDataObserver observer) {
    }

    public static void removeObserver(HealthDataStore store, HealthDataObserver observer) {
    }
}
