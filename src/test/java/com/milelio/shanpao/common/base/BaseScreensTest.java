package com.milelio.shanpao.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    public static class PlainScreen extends BaseFragmentActivity {
    }

    public static class PasswordScreen extends SafeBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme the manifest gives the app.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void startLikeTheApplication() {
        // The steps of InitializeUtils.initWhenApplicationCreate these screens rest on.
        SPConfig.init(RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    @Test
    public void fragmentActivityKeepsUserSlidesScreensAndOwnsOneProgressDialog() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        assertSame(screen, screen.context);
        assertSame(UserInfo.get(), screen.xUserInfo);
        assertSame(screen.getSupportFragmentManager(), screen.fragmentManager);

        screen.startActivity(new Intent(screen, Activity.class));
        assertEquals(R.anim.frame_anim_base_slide_right_in,
                shadowOf(screen).getPendingTransitionEnterAnimationResourceId());

        screen.showProgressDialog(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        screen.showProgressDialog(false);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        screen.closeProgressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void safeScreenIsSecureAndWarnsWhenLeftByOthers() {
        ActivityController<PasswordScreen> controller = Robolectric.buildActivity(PasswordScreen.class).setup();
        PasswordScreen screen = controller.get();
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertSame(UserInfo.get(), screen.xUserInfo);

        screen.setSelfAction();
        controller.pause().stop();
        assertNull(ShadowToast.getLatestToast());

        controller.restart().resume().pause().stop();
        assertEquals(screen.getString(R.string.safe_base_left_app), ShadowToast.getTextOfLatestToast());
    }
}
