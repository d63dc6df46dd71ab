package com.milelio.shanpao.ui.groups.group.create;

import static org.junit.Assert.assertTrue;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Group creation: the form opens on its first step inside the step container. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateActivityTest {

    @Test
    public void opensOnTheFirstStep() {
        TestApiServer.initApp();
        ActivityController<GroupCreateActivity> controller = Robolectric.buildActivity(GroupCreateActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        GroupCreateActivity activity = controller.setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.group_content_frame) instanceof GroupCreateStep1Fragment);
        controller.pause().stop().destroy();
    }
}
