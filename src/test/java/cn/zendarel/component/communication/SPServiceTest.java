package cn.zendarel.component.communication;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.exception.InitException;
import cn.zendarel.library.base.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service locator: one shared instance per registered service, a clear error for a class that is no service. */
@RunWith(RobolectricTestRunner.class)
public class SPServiceTest {

    @Test
    public void registeredServiceIsOneSharedInstance() {
        AppUtils.init((Application) RuntimeEnvironment.getApplication());
        SPService.init(UserServiceImpl.class);
        assertTrue(SPService.getUserService() instanceof UserServiceImpl);
        assertSame(SPService.getUserService(), SPService.getUserService());
    }

    @Test(expected = InitException.class)
    public void classThatIsNoServiceIsRefused() {
        SPService.init(String.class);
    }
}
