package com.milelio.shanpao.ui.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.ThirdPlatform;

import com.milelio.shanpao.ShanPaoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A third-party login saves the user it got, and a user with no login phone goes to bind one. */
@RunWith(RobolectricTestRunner.class)
public class LoginingActivityTest {

    @Test
    public void theLoggedInUserIsSavedThenAskedToBindAPhone() {
        Intent intent = new Intent().putExtra("third_platform", ThirdPlatform.WEIXIN);
        LoginingActivity activity = Robolectric.buildActivity(LoginingActivity.class, intent).create().get();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setIs_bind(1);

        activity.saveUserInfoAndNext(user);

        assertTrue(SPService.getUserService().isLogined());
        assertEquals(42, UserInfo.get().getUser_id());
        assertEquals(67.7, UserInfo.get().getWeight(), 0.001);
        // the screens that still read the application's user see the same one
        assertEquals(42, ShanPaoApplication.sUserInfo.getUser_id());
        assertEquals(BindLoginPhoneNumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
