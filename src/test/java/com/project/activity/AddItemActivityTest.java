package com.project.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddItemActivityTest {

    @Test
    public void checkingSelectAllShowsThePhotoInsteadOfThePhone() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        ShanPaoApplication.sUserInfo = user;
        AddItemActivity screen = Robolectric.buildActivity(AddItemActivity.class).setup().get();

        screen.findViewById(R.id.all_checkbox).performClick();

        assertEquals(View.GONE, screen.findViewById(R.id.phoneLayout).getVisibility());
    }
}
