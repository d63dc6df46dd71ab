package com.milelio.shanpao.ui.first.login.technique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old login screens' input checks, and a server reply that is no user refuses the login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void assertRefused(String phone, String password, int toast) {
        assertFalse(login.PhoneOrPassword(context, phone, password));
        assertEquals(context.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneAndPasswordChecks() {
        assertRefused("", "abc123", R.string.phone_is_not_null);
        assertRefused("13800138000", "", R.string.password_is_not_null);
        assertRefused("2380013800", "abc123", R.string.phone_is_incorrect);
        assertRefused("13800138000", "abc12", R.string.password_is_incorrect);
        assertTrue(login.PhoneOrPassword(context, "13800138000", "abc123"));
    }

    @Test
    public void replyWithoutUserFailsAndOnlyAManualLoginSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(login.shanpaoLogin("", activity, "13800138000", true, 5));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(login.shanpaoLogin("[]", activity, "13800138000", false, 2));
        assertEquals(context.getString(R.string.login_server_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
