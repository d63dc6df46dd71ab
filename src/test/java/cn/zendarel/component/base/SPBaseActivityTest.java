package cn.zendarel.component.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.hujiang.permissiondispatcher.ShadowPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The woven base screen: onCreate (through the permission aspect) builds the title from getTitleParams. */
@RunWith(RobolectricTestRunner.class)
public class SPBaseActivityTest {

    public static class TitledActivity extends SPBaseActivity {
        @Override
        protected TitleParams getTitleParams() {
            return new TitleParams(createDefaultLeftAction(), "我的运动");
        }
    }

    public static class UntitledActivity extends SPBaseActivity {
        @Override
        protected TitleParams getTitleParams() {
            return null;
        }
    }

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
    }

    private static <T extends SPBaseActivity> T launch(Class<T> clazz) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void titleShowsTextAndBackActionFinishes() {
        TitledActivity activity = launch(TitledActivity.class);
        TextView title = activity.findViewById(R.id.title_center_title);
        assertEquals("我的运动", title.getText().toString());
        assertEquals(View.VISIBLE, activity.getBaseTitle().getVisibility());

        activity.findViewById(R.id.title_left_action).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noTitleParamsHidesTheTitle() {
        UntitledActivity activity = launch(UntitledActivity.class);
        assertEquals(View.GONE, activity.getBaseTitle().getVisibility());
    }

    @Test
    public void titleShowsAgainWhenParamsFollowNone() {
        UntitledActivity activity = launch(UntitledActivity.class);
        activity.updateTitle(activity.new TitleParams(activity.createDefaultLeftAction(), "我的运动"));
        assertEquals(View.VISIBLE, activity.getBaseTitle().getVisibility());
    }

    /** The next permission screen started, passing over the system's own permission requests. */
    private static Intent nextAsk(Application app) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Answers the permission screen that the base screen started with a denial, and closes its message. */
    private static void deny(Intent asked) {
        ShadowPermissionActivity screen = Robolectric.buildActivity(ShadowPermissionActivity.class, asked).setup().get();
        screen.onRequestPermissionsResult(0x4a1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedBasePermissionsAreAskedOnceMoreThenNoMore() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<TitledActivity> controller = Robolectric.buildActivity(TitledActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        deny(nextAsk(app));
        Intent again = nextAsk(app);
        assertNotNull(again);
        deny(again);
        controller.pause().resume();
        assertNull(nextAsk(app));
    }
}
