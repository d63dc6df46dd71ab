package com.milelio.shanpao.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import cn.zendarel.component.communication.SPService;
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

/** The sex filter of the nearby and recommended runners (PeopelvTypeChooseActivity). */
@RunWith(RobolectricTestRunner.class)
public class PeopelvTypeChooseActivityTest {

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    private static PeopelvTypeChooseActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), PeopelvTypeChooseActivity.class);
        ActivityController<PeopelvTypeChooseActivity> controller = Robolectric.buildActivity(PeopelvTypeChooseActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void theChosenSexIsReturned() {
        PeopelvTypeChooseActivity activity = open(new Intent().putExtra("sex", 1));
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_man)).isChecked());
        // Opened from the nearby list (no "type"): the clear-location row shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_clear_locat).getVisibility());

        ((RadioButton) activity.findViewById(R.id.rb_woman)).performClick();
        activity.findViewById(R.id.right_txt).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("choose_type", -1));
    }

    @Test
    public void fromTheRecommendedListBackGivesNoResultAndNoClearRow() {
        PeopelvTypeChooseActivity activity = open(new Intent().putExtra("sex", 0).putExtra("type", 2));
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_all)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_clear_locat).getVisibility());

        activity.findViewById(R.id.left_txt).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
