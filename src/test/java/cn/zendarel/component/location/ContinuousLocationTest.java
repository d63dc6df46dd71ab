package cn.zendarel.component.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import cn.zendarel.component.location.constant.GpsState;
import cn.zendarel.component.location.continuous.IContinuousLocation;
import cn.zendarel.component.location.entity.SPLocation;
import cn.zendarel.component.location.entity.SimpleCoordinate;
import cn.zendarel.component.location.tool.util.CoordinateUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.SLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Continuous location: fixes of the system LocationManager reach the location view model through the AMap client. */
@RunWith(RobolectricTestRunner.class)
public class ContinuousLocationTest {

    private LocationManager locationManager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        SLog.init();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(IContinuousLocation location, String key) {
        return Integer.parseInt(location.statisticsLocationInfo().get(key));
    }

    private void feed(double lat, double lon, boolean withSpeed, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (withSpeed) {
            fix.setSpeed(3f);
            fix.setBearing(90f);
        }
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyGpsFixWithSpeedAndBearingIsPublishedInWgs84() {
        IContinuousLocation location = SPLocationManager.get().getContinuousLocation(SPLocationManager.TYPE_AMAP);
        location.startLocation();
        LocationViewModel model = SPLocationManager.get().getLocationViewModel();
        SPLocation before = model.getCurrentLocation();
        int all = count(location, "all");
        int valid = count(location, "valid");

        // a fix without speed is counted but not published
        feed(31.0, 121.0, false, 5f);
        assertSame(before, model.getCurrentLocation());
        assertEquals(all + 1, count(location, "all"));
        assertEquals(valid, count(location, "valid"));

        // the client asks for a fix every 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the AMap client reports GCJ-02; the published position is converted back to WGS-84
        SimpleCoordinate gcj = CoordinateUtils.wgs84ToGcj02(32.05, 118.78);
        feed(gcj.latitude, gcj.longitude, true, 5f);
        SPLocation current = model.getCurrentLocation();
        assertNotNull(current);
        assertEquals(32.05, current.getLatitude(), 1e-4);
        assertEquals(118.78, current.getLongitude(), 1e-4);
        assertEquals(GpsState.EXCELLENT, model.getGpsState());
        assertEquals(valid + 1, count(location, "valid"));
    }
}
