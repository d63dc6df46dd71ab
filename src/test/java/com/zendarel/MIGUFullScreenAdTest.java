package com.zendarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MIGUFullScreenAdTest {

    @Test
    public void firstAdStillAnswersItsLoadAfterASecondIsCreatedAndDestroyed() {
        final List<String> answers = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        MIGUFullScreenAd first = MIGUFullScreenAd.createFullScreenAd(RuntimeEnvironment.getApplication(), "unit-1");
        MIGUFullScreenAd second = MIGUFullScreenAd.createFullScreenAd(RuntimeEnvironment.getApplication(), "unit-2");

        first.loadAd(new MIGUAdListener() {
            @Override
            public void onAdReceive() {
            }

            @Override
            public void onAdFailed(MIGUAdError error) {
                answers.add(error.getMessage());
            }

            @Override
            public void onAdClick(String adType, MIGUClickReturnDataRef data) {
            }

            @Override
            public void onAdClose() {
            }
        });
        second.destroyAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertEquals("70204", answers.get(0));
    }
}
