package com.milelio.shanpao.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ToggleButton;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.db.privacy.MapPrivacyRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The privacy screen's sport-map switch is saved and read back by the code that publishes maps. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPrivacyActivityTest {

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        user.setShow_group(1);
        SPService.getUserService().saveUserInfo(user);
    }

    private static PersonalPrivacyActivity launch() {
        ActivityController<PersonalPrivacyActivity> controller = Robolectric.buildActivity(PersonalPrivacyActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static ToggleButton mapToggle(PersonalPrivacyActivity activity) {
        return ((MenuItem) activity.findViewById(R.id.rl_map_set)).getRightToggleButton();
    }

    @Test
    public void mapSwitchIsSavedAndReadBackByThePrivacyRepository() {
        PersonalPrivacyActivity activity = launch();
        // The group switch shows the signed-in user's setting.
        assertTrue(((MenuItem) activity.findViewById(R.id.rl_notification_set)).getRightToggleButton().isChecked());
        // Never set: the map shows.
        assertTrue(mapToggle(activity).isChecked());
        assertTrue(MapPrivacyRepository.getMapSetting());

        mapToggle(activity).performClick();
        assertFalse(MapPrivacyRepository.getMapSetting());
        // Opening the screen again shows the stored choice.
        assertFalse(mapToggle(launch()).isChecked());

        mapToggle(activity).performClick();
        assertTrue(MapPrivacyRepository.getMapSetting());
    }

    @Test
    public void theGroupSwitchTurnsBackWhenTheServerRefuses() throws Exception {
        TestApiServer.initApp();
        try (TestApiServer server = new TestApiServer()) {
            server.serve("40001", "{}");
            ToggleButton group = ((MenuItem) launch().findViewById(R.id.rl_notification_set)).getRightToggleButton();
            group.performClick();
            TestApiServer.waitFor(group::isChecked);
            assertTrue(group.isChecked());
        }
    }
}
