package com.milelio.shanpao.external.ugcvideo.meicamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video recorder, opened as the photo picker's video entry opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @Test
    public void flashButtonShowsTheFlashOffImageFromTheStart() {
        LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();

        ImageButton flash = activity.findViewById(R.id.flash_lamp_switch);
        assertNotNull(flash.getDrawable());
        assertEquals(R.drawable.flash_close, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }
}
