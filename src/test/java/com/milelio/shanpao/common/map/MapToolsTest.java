package com.milelio.shanpao.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GPS points are drawn on the map in its GCJ-02 frame and read back to GPS (MapTools.toPoint / toGPS). */
@RunWith(RobolectricTestRunner.class)
public class MapToolsTest {

    @Test
    public void aPointInChinaIsShiftedForTheMapAndComesBack() {
        double lat = 32.0603, lon = 118.7969;
        LatLng onMap = MapTools.toPoint(lat, lon);
        // GCJ-02 moves points in China by a few hundred metres.
        double shift = Math.hypot(onMap.latitude - lat, onMap.longitude - lon);
        assertTrue("shift " + shift, shift > 0.001 && shift < 0.01);

        LatLng back = MapTools.toGPS(onMap.latitude, onMap.longitude);
        assertEquals(lat, back.latitude, 0.00005);
        assertEquals(lon, back.longitude, 0.00005);
    }

    @Test
    public void aPointOutsideChinaIsNotShifted() {
        LatLng onMap = MapTools.toPoint(48.8584, 2.2945);
        assertEquals(48.8584, onMap.latitude, 1e-9);
        assertEquals(2.2945, onMap.longitude, 1e-9);
    }

    @Test
    public void drawingATrackAgainKeepsOneSetOfKilometreMarkers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        MapTools tools = new MapTools();
        tools.init(activity, mapView, null);
        RunPaths start = new RunPaths(), end = new RunPaths();
        start.latitude = 32.06;
        start.longitude = 118.79;
        end.latitude = 32.07;
        end.longitude = 118.80;
        end.isFirst = 1;
        Kilometer km = new Kilometer();
        km.number = 1;
        km.latitude = 32.065;
        km.longitude = 118.795;

        tools.drawPath(Arrays.asList(start, end), Arrays.asList(km));
        shadowOf(Looper.getMainLooper()).idle();
        int markers = mapView.getMap().getMapScreenMarkers().size();
        tools.drawPath2();

        assertEquals(markers, mapView.getMap().getMapScreenMarkers().size());
    }
}
