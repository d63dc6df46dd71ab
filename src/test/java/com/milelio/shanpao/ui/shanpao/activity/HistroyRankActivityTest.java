package com.milelio.shanpao.ui.shanpao.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rank history screen: week, month and total ranks switch in one container. */
@RunWith(RobolectricTestRunner.class)
public class HistroyRankActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        ShanPaoApplication.sUserInfo = user;
    }

    @Test
    public void weekShowsFirstAndMonthReplacesItInTheContainer() {
        HistroyRankActivity activity = Robolectric.buildActivity(HistroyRankActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment week = fm.findFragmentByTag("week");
        assertTrue(week.isVisible());
        assertTrue(activity.findViewById(R.id.rank_fragment_container) == ((View) week.getView().getParent()));
        assertNull(fm.findFragmentByTag("month"));

        activity.findViewById(R.id.month).performClick();
        fm.executePendingTransactions();

        assertTrue(fm.findFragmentByTag("month").isVisible());
        assertFalse(week.isVisible());
    }
}
