package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The headset's search page. */
@RunWith(RobolectricTestRunner.class)
public class MiguHsBindingFrameTest {

    @Test
    public void aPageBuiltFromALayoutHasItsDeviceList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as a layout inflater builds it
        MiguHsBindingFrame frame = new MiguHsBindingFrame(activity, null);

        ListView list = frame.findViewById(R.id.migu_dev_searched_list);
        assertEquals(0, list.getAdapter().getCount());
    }
}
