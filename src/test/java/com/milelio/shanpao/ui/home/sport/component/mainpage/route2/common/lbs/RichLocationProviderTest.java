package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.zendarel.component.network.TestApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A location request: the fix is answered, completed with its city when the address lookup finds one. */
@RunWith(RobolectricTestRunner.class)
public class RichLocationProviderTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        // The location singleton outlives an earlier test's application: give it this one's.
        RichLocationManager.onMockStateChanged();
    }

    @Test
    public void aFixWithNoAddressIsAnsweredWhenTheLookupFindsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<RichLocation> answers = new ArrayList<>();

        RichLocationManager.get().getRichLocation(answers::add);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.0417);
        fix.setLongitude(118.7845);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        TestApiServer.waitFor(() -> !answers.isEmpty());

        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isValid());
        assertEquals(32.0417, answers.get(0).latitude, 1e-6);
    }
}
