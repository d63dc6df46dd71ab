package com.milelio.shanpao.ui.equip.main.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.ModifyNicknameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The scale's profile screen: the rows that open a screen of their own come back to it. */
@RunWith(RobolectricTestRunner.class)
public class EquipPersonInfoActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(7, "token-7");
        // held already, so no permission screen opens over this one
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theNicknameRowOpensItsScreenAndThisScreenWaitsForTheResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipPersonInfoActivity.class)
                .putExtra(EquipPersonInfoActivity.EXTRA_IS_FROM_REGISTER_PAGE, true);
        ActivityController<EquipPersonInfoActivity> controller = Robolectric.buildActivity(EquipPersonInfoActivity.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        EquipPersonInfoActivity activity = controller.setup().get();
        TestApiServer.layOut(activity.getWindow().getDecorView());
        ListView list = activity.findViewById(R.id.person_info_list);

        // rows: blank, avatar, blank, nickname
        list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
        controller.pause().stop();

        assertFalse(activity.isFinishing());
        assertEquals(ModifyNicknameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
