package com.project.HTTPClient.Node;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SSBMAreaInfoTest {

    /** A region database that cannot be opened (here a folder in the file's place) leaves the regions empty. */
    @Test
    public void aDatabaseThatCannotBeOpenedGivesNoProvinces() {
        File db = new File("/sdcard/falcon/china_province_city_zone.db");
        db.delete();
        db.mkdirs();
        try {
            SSBMAreaInfo info = new SSBMAreaInfo();

            assertEquals(0, info.provinceList.size());
        } finally {
            db.delete();
        }
    }
}
