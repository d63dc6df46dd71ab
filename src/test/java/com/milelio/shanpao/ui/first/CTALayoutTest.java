package com.milelio.shanpao.ui.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The consent screen of a "cta" build: agreeing is remembered and lets the start go on. */
@RunWith(RobolectricTestRunner.class)
public class CTALayoutTest {

    @Test
    public void agreeingSavesTheConsentAndContinues() {
        SPConfig.init(RuntimeEnvironment.getApplication(), "ys", "cta", 0, "com.milelio.shanpao", false);
        assertFalse(AppUtils.hasCTAAuthentication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CTALayout layout = new CTALayout(activity);
        List<Boolean> results = new ArrayList<>();
        layout.setCallback(results::add);

        layout.findViewById(R.id.cb_cta).performClick();
        assertFalse(AppUtils.needCTAPrompt());
        layout.findViewById(R.id.tv_cta_sure).performClick();

        assertTrue(AppUtils.hasCTAAuthentication());
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }
}
