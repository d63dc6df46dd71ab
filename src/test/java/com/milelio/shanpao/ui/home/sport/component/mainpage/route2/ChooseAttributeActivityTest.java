package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.user.UserServiceImpl;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.Attribute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Choosing the roadbed of a new route (ChooseAttributeActivity, from the route upload screen). */
@RunWith(RobolectricTestRunner.class)
public class ChooseAttributeActivityTest {

    @Before
    public void setUp() {
        SPConfig.init((Application) RuntimeEnvironment.getApplication(), "ys", "spCheck", 0, "com.milelio.shanpao", false);
        SLog.init();
        SPService.init(UserServiceImpl.class);
    }

    private static ChooseAttributeActivity open(Attribute current) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseAttributeActivity.class);
        intent.putExtra(ChooseAttributeActivity.EXTRA_WHICH, ChooseAttributeActivity.WHICH_ROADBED);
        intent.putExtra(ChooseAttributeActivity.EXTRA_CURR_ATTR, current);
        ActivityController<ChooseAttributeActivity> controller = Robolectric.buildActivity(ChooseAttributeActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void complete(ChooseAttributeActivity activity) {
        activity.getBaseTitle().getRightContainer().getChildAt(0).performClick();
    }

    @Test
    public void aPickedRoadbedIsReturned() {
        ChooseAttributeActivity activity = open(null);
        RecyclerView list = findList(activity.getWindow().getDecorView());
        TestApiServer.layOut(list);
        assertEquals(5, list.getAdapter().getItemCount());

        // Nothing picked yet: complete stays on the screen.
        complete(activity);
        assertFalse(activity.isFinishing());

        list.getChildAt(2).performClick();
        complete(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Attribute chosen = (Attribute) shadowOf(activity).getResultIntent().getSerializableExtra(ChooseAttributeActivity.OUT_ATTRIBUTE);
        assertEquals(3, chosen.intValue);
        assertEquals("水泥", chosen.stringValue);
    }

    @Test
    public void keepingTheSameRoadbedGivesNoResult() {
        ChooseAttributeActivity activity = open(new Attribute(3, "水泥"));
        complete(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
