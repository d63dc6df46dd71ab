package com.milelio.shanpao.core.user;

import static org.junit.Assert.assertFalse;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.ShanPaoApplication;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user kept for the older screens and the login state the app reads from it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void removingTheSignedInUserLogsOut() throws Exception {
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        // the user as the stored row gives it at the start
        Field signedIn = UserInfoManager.class.getDeclaredField("mUserInfo");
        signedIn.setAccessible(true);
        signedIn.set(UserInfoManager.getInstance(), user);
        UserInfoManager.getInstance().doCompat();

        UserInfoManager.getInstance().removeUserInfo();
        assertFalse(ShanPaoApplication.isCurrLogined);
    }
}
