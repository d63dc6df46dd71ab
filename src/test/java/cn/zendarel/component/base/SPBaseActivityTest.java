package cn.zendarel.component.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
}
