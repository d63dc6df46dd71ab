// Stand-in for the Samsung Health data SDK (com.samsung.android.sdk.healthdata): the Samsung Health app is not
// installed here; connecting fails with PLATFORM_NOT_INSTALLED and no permission is granted.
package com.samsung.android.sdk.healthdata;

public class HealthConstants {
    public static class StepCount {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.step_count";
        public static final String COUNT = "count";
        public static final String START_TIME = "start_time";
    }
}
