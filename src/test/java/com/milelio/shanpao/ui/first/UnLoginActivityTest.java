package com.milelio.shanpao.ui.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "先随便看看" on the first screen: the server gives a visitor id, and the visitor goes on to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class UnLoginActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static TouchPositionTextView find(View view, String text) {
        if (view instanceof TouchPositionTextView && text.equals(((TouchPositionTextView) view).getText().toString())) {
            return (TouchPositionTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TouchPositionTextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void browsingAsGuestGetsAVisitorIdAndOpensHome() throws Exception {
        server.serve("10000", "{\"guest_user_id\":321}");
        UnLoginActivity activity = Robolectric.buildActivity(UnLoginActivity.class).setup().get();
        TouchPositionTextView guest = find(activity.getWindow().getDecorView(), activity.getString(R.string.un_login_quick_experience));
        assertNotNull(guest);

        guest.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        guest.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        TestApiServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the guest went nowhere", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // the visitor id the server gave is the user now
        assertTrue(SPService.getUserService().isVisitor());
        assertEquals(321, UserInfo.get().getUser_id());
        assertTrue(activity.isFinishing());
    }
}
