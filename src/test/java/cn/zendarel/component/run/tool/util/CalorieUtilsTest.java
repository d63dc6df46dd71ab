package cn.zendarel.component.run.tool.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calorie rules the run engine stores: running by speed and weight, riding by MET bands. */
@RunWith(RobolectricTestRunner.class)
public class CalorieUtilsTest {

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SPService.init(UserServiceImpl.class);
        UserInfo user = new UserInfo();
        user.setUser_id(7);
        user.setWeight(60);
        SPService.getUserService().saveUserInfo(user);
    }

    @Test
    public void runningCalorieFollowsSpeedAndIsCappedAt21KmPerHour() {
        // 5.4 km in 30 min = 10.8 km/h: 0.16788 kcal/kg/min * 60 kg * 30 min
        assertEquals(302, CalorieUtils.getCalorie(30 * 60000L, 5400));
        // 7 m/s = 25.2 km/h counts as 21 km/h: 0.2199 * 60 * 10
        assertEquals(131, CalorieUtils.getCalorie(10 * 60000L, 4200));
        // under one second or without distance nothing is burnt
        assertEquals(0, CalorieUtils.getCalorie(999, 5));
        assertEquals(0, CalorieUtils.getCalorie(60000L, 0));
    }

    @Test
    public void ridingUsesMetBandsAndOnlyRunType2RidesTheTable() {
        // 18 km in 60 min = 5 m/s: MET 6 * 60 kg * 60 min / 60
        assertEquals(360, CalorieUtils.getRidingCalorie(60 * 60000L, 18000));
        // 10 m/s is above every band: MET 16
        assertEquals(960, CalorieUtils.getRidingCalorie(60 * 60000L, 36000));
        assertEquals(360, CalorieUtils.getCalorieByType(2, 60 * 60000L, 18000));
        assertEquals(CalorieUtils.getCalorie(60 * 60000L, 18000), CalorieUtils.getCalorieByType(6, 60 * 60000L, 18000));
    }
}
