// Stand-in for the Samsung Health data SDK (com.samsung.android.sdk.healthdata): the Samsung Health app is not
// installed here; connecting fails with PLATFORM_NOT_INSTALLED and no permission is granted.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataService {
    public void initialize(Context context) {
    }
}
