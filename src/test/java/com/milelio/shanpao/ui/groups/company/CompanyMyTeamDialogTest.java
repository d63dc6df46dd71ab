package com.milelio.shanpao.ui.groups.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My team: without a department list from the caller, the screen shows the departments the server sends. */
@RunWith(RobolectricTestRunner.class)
public class CompanyMyTeamDialogTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheDepartmentsTheServerSends() throws Exception {
        server.serve("10000", "{\"user_circle\":[{\"circle_id\":3,\"circle_name\":\"研发部\"},"
                + "{\"circle_id\":4,\"circle_name\":\"市场部\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyMyTeamDialog.class)
                .putExtra("circle_id", 9);
        ActivityController<CompanyMyTeamDialog> controller = Robolectric.buildActivity(CompanyMyTeamDialog.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // made visible, so the rows are laid out and bound as on screen
        RecyclerView list = controller.setup().get().findViewById(R.id.company_myteam_list);

        TestApiServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        assertEquals(9, server.sent.getInt("circle_id"));
        controller.pause().stop().destroy();
    }
}
