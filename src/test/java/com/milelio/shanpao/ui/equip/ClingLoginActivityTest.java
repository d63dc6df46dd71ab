package com.milelio.shanpao.ui.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cling band login: the sign-in button waits for the SDK and asks for both account and password. */
@RunWith(RobolectricTestRunner.class)
public class ClingLoginActivityTest {

    @After
    public void tearDown() {
        ShanPaoApplication.mbClingSdkReady = false;
    }

    @Test
    public void signInNeedsTheReadySdkAndBothFields() {
        ClingLoginActivity activity = Robolectric.buildActivity(ClingLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_cling_account)).setText("runner@example.com");
        ((EditText) activity.findViewById(R.id.et_cling_password)).setText("");

        ShanPaoApplication.mbClingSdkReady = false;
        activity.findViewById(R.id.bt_signin).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        ShanPaoApplication.mbClingSdkReady = true;
        activity.findViewById(R.id.bt_signin).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
    }
}
