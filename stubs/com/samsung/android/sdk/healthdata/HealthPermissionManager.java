// Stand-in for the Samsung Health data SDK (com.samsung.android.sdk.healthdata): the Samsung Health app is not
// installed here; connecting fails with PLATFORM_NOT_INSTALLED and no permission is granted.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HealthPermissionManager {
    public HealthPermissionManager(HealthDataStore store) {
    }

    /** Every key: not acquired. */
    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        Map<PermissionKey, Boolean> map = new HashMap<>();
        for (PermissionKey key : keys) {
            map.put(key, Boolean.FALSE);
        }
        return map;
    }

    /** Asking cannot reach Samsung Health: the result grants nothing. */
    public HealthResultHolder<PermissionResult> requestPermissions(final Set<PermissionKey> keys, Activity activity) {
        return new HealthResultHolder<PermissionResult>() {
            @Override
            public void setResultListener(final ResultListener<PermissionResult> listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(new PermissionResult(isPermissionAcquired(keys)));
                    }
                });
            }
        };
    }

    public enum PermissionType {
        READ, WRITE
    }

    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PermissionKey)) {
                return false;
            }
            PermissionKey k = (PermissionKey) o;
            return dataType.equals(k.dataType) && permissionType == k.permissionType;
        }

        @Override
        public int hashCode() {
            return dataType.hashCode() * 31 + permissionType.hashCode();
        }
    }

    public static class PermissionResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }
}
