/*
 * Shared base for continuous location sources, holding the start state, interval, counters,
 * satellite count and the view model that receives locations. Subclasses call super.startLocation
 * and super.stopLocation before their own provider work, then publish each result through
 * setLocation.
 */
package cn.zendarel.component.location.continuous;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import cn.zendarel.component.location.LocationViewModel;
import cn.zendarel.component.location.SPLocationManager;
import cn.zendarel.component.location.entity.LocationCountStatistics;
import cn.zendarel.component.location.entity.SPLocation;
import cn.zendarel.library.base.util.SLog;

import java.util.Map;

abstract class AbstractContinuousLocation implements IContinuousLocation {

    private static final long DEFAULT_INTERVAL = 2000L;

    long mInterval = DEFAULT_INTERVAL;

    /**
     * Guards start and stop so that repeated calls do nothing, and startCount counts only real
     * transitions from stopped to started.
     */
    private boolean hasStart;

    /**
     * Starts at construction time, giving a source a grace period before it is treated as failing.
     */
    long mLastSuccessGpsTime = System.currentTimeMillis();

    int mGpsSatellitesCount;

    LocationCountStatistics mLocationCountStatistics = new LocationCountStatistics();

    /**
     * Captured once at construction; if it is null, setLocation drops every update.
     */
    private LocationViewModel mLocationViewModel = SPLocationManager.get().getLocationViewModel();

    @Override
    public synchronized void startLocation() {
        if (hasStart) {
            return;
        }
        hasStart = true;
        mLocationCountStatistics.startCount++;
        SLog.d("startLocation");
    }

    @Override
    public synchronized void stopLocation() {
        if (!hasStart) {
            return;
        }
        hasStart = false;
        // Stopping persists the last location through the manager's view model.
        SPLocationManager.get().getLocationViewModel().saveLastLocation();
        SLog.d("stopLocation");
    }

    @Override
    public void setInterval(long interval) {
        mInterval = interval;
    }

    @Override
    public Map<String, String> statisticsLocationInfo() {
        // Five counters are reported as decimal strings; noSpeedCount and noBearingCount are left
        // out of the map.
        Map<String, String> values = new ArrayMap<>();
        values.put("all", String.valueOf(mLocationCountStatistics.allCount));
        values.put("valid", String.valueOf(mLocationCountStatistics.validCount));
        values.put("start", String.valueOf(mLocationCountStatistics.startCount));
        values.put("error", String.valueOf(mLocationCountStatistics.errorCount));
        values.put("type_fail", String.valueOf(mLocationCountStatistics.typeFailCount));
        return values;
    }

    @Override
    public int getGpsSatellitesCount() {
        return mGpsSatellitesCount;
    }

    void setLocation(@Nullable SPLocation location) {
        if (mLocationViewModel != null) {
            mLocationViewModel.setLocation(location);
        }
    }

}
