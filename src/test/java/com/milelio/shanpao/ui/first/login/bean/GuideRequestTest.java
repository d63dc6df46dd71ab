package com.milelio.shanpao.ui.first.login.bean;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The MIUI guide request: only on a first start, and offline it falls back to the bundled page. */
@RunWith(RobolectricTestRunner.class)
public class GuideRequestTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppUtils.init(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void firstStartOfflineStoresTheOfflinePermissionPage() {
        GuideRequest.requestIfNeed();
        assertEquals(GuideRequest.PERMISSION_SET_URL_NO_NETWORK,
                SharedPreferencesUtils.getSharedPreferences(context, GuideRequest.KEY_RUNNING_PERMISSION_URL, ""));
    }

    @Test
    public void laterStartsAskNothing() {
        SharedPreferencesUtils.saveSharedPreferences(context, "firstStart", "false");
        GuideRequest.requestIfNeed();
        assertEquals("", SharedPreferencesUtils.getSharedPreferences(context, GuideRequest.KEY_RUNNING_PERMISSION_URL, ""));
    }
}
