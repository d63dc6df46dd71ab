package com.milelio.shanpao.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
