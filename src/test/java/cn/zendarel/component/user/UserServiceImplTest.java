package cn.zendarel.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The user session: saved user, visitor states, login and logout notifications, auth data cleared on logout. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceImplTest {

    private final List<String> events = new ArrayList<>();
    private final UserObserver observer = new UserObserver() {
        @Override
        public void onLogout(boolean userInitiative) {
            events.add("logout:" + userInitiative);
        }

        @Override
        public void onLoginFromNobody() {
            events.add("loginFromNobody");
        }

        @Override
        public void onLoginFromVisitor() {
            events.add("loginFromVisitor");
        }

        @Override
        public void onInfoChanged() {
            events.add("infoChanged");
        }
    };

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
    }

    private static UserInfo user(int id) {
        UserInfo user = new UserInfo();
        user.setUser_id(id);
        user.setUser_token("token-" + id);
        user.setLocal_tag(0);
        return user;
    }

    @Test
    public void loginIsKeptAcrossRestartAndLogoutReturnsToNobody() {
        UserServiceImpl service = new UserServiceImpl();
        assertTrue(service.isNobody());
        assertTrue(service.isVisitor());
        service.addUserObserver(observer);

        assertTrue(service.saveUserInfo(user(42)));
        assertTrue(service.isLogined());
        assertEquals(Collections.singletonList("loginFromNobody"), events);

        // a new process reads the saved session back
        UserServiceImpl restarted = new UserServiceImpl();
        assertTrue(restarted.isLogined());
        assertEquals(42, restarted.getUserInfo().getUser_id());
        assertEquals("token-42", restarted.getUserInfo().getUser_token());

        AuthInfoManager.saveAuthInfo(AuthInfoManager.AUTH_TYPE_QQ, Collections.singletonMap("qq_uid", "q1"));
        assertEquals("q1", AuthInfoManager.getThirdOpenId());

        service.logout("test", true);
        assertEquals("logout:true", events.get(1));
        assertTrue(service.isNobody());
        assertTrue(service.isVisitor());
        assertEquals(0, AuthInfoManager.getAuthType());
        assertNull(AuthInfoManager.getThirdOpenId());
    }

    @Test
    public void visitorThenLoginNotifiesFromVisitorAndLaterSavesAsInfoChanged() {
        UserServiceImpl service = new UserServiceImpl();
        service.addUserObserver(observer);

        service.setVisitorNetworking(7);
        assertTrue(service.isVisitor());
        assertFalse(service.isNobody());
        assertTrue(events.isEmpty());

        service.saveUserInfo(user(8));
        service.saveUserInfo(user(8));
        assertEquals(java.util.Arrays.asList("loginFromVisitor", "infoChanged"), events);
    }

    @Test
    public void logoutOfNobodyDoesNothing() {
        UserServiceImpl service = new UserServiceImpl();
        service.addUserObserver(observer);
        service.logout("test", false);
        assertTrue(events.isEmpty());
    }
}
