package com.milelio.shanpao.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.ui.person.contact.AddFriendActivity;
import com.milelio.shanpao.ui.wallet.deal.SetofAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The old settings screen's rows open their screens: invite friends in invite mode, account safety. */
@RunWith(RobolectricTestRunner.class)
public class MySetActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(12);
        user.setUser_token("tk-12");
        SPService.getUserService().saveUserInfo(user);
    }

    @Test
    public void rowsOpenInviteAndAccountSafety() {
        MySetActivity activity = Robolectric.buildActivity(MySetActivity.class).setup().get();

        activity.findViewById(R.id.rl_invite_friend).performClick();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(1, invite.getIntExtra("my_invite", 0));

        activity.findViewById(R.id.rl_security).performClick();
        Intent safety = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetofAccountActivity.class.getName(), safety.getComponent().getClassName());
    }

    @Test
    public void sportSettingsScrollToTheMapRowsThatFiveTapsShow() {
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
        settings.findViewById(R.id.rl_sport_set).performClick();
        SportSetActivity sport = Robolectric.buildActivity(SportSetActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        View window = sport.getWindow().getDecorView();
        TestApiServer.layOut(window);
        for (int i = 0; i < 5; i++) TestApiServer.tap(sport.findViewById(R.id.rl_setting_tomapsetting));
        TestApiServer.layOut(window);

        // Baidu, the last map, answers that it is yet to come
        View baidu = sport.findViewById(R.id.mi_set_map_baidu);
        baidu.requestRectangleOnScreen(new Rect(0, 0, baidu.getWidth(), baidu.getHeight()), true);
        TestApiServer.tap(baidu);
        assertEquals(sport.getString(R.string.looking_forward), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServersRemindTimeIsShownAndNotPostedOver() throws Exception {
        try (TestApiServer server = new TestApiServer()) {
            // the run plan reminder is on at 10:00 on the server, off on this phone
            server.serve("10000", "{\"status\":1,\"push_time\":600}");
            MySetActivity settings = Robolectric.buildActivity(MySetActivity.class).setup().get();
            settings.findViewById(R.id.rl_sport_set).performClick();
            SportSetActivity sport = Robolectric.buildActivity(SportSetActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            MenuItem time = sport.findViewById(R.id.rl_runplan_remind_time);
            TestApiServer.waitFor(() -> "10:00".contentEquals(time.getRightText().getText()));
            assertEquals("10:00", time.getRightText().getText().toString());
            TestApiServer.waitFor(() -> server.firstSent("savePushTime") != null);
            assertNull(server.firstSent("savePushTime"));
        }
    }
}
