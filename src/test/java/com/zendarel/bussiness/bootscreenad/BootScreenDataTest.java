package com.zendarel.bussiness.bootscreenad;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.zendarel.MIGUBootScreenAdDataItemRef;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BootScreenDataTest {

    @Test
    public void dataWithoutItemsKeepsItsImagesAndWhatFollowsInTheParcel() throws Exception {
        BootScreenData data = new BootScreenData();
        data.adDataItems = new ArrayList<MIGUBootScreenAdDataItemRef>();
        data.imageCache = new JSONArray("[{\"imgUrl\":\"http://localhost/a.png\"}]");

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        BootScreenData read = BootScreenData.CREATOR.createFromParcel(parcel);
        int after = parcel.readInt();
        parcel.recycle();

        assertEquals(data.imageCache.toString(), read.getImageCache().toString());
        assertEquals(42, after);
    }
}
