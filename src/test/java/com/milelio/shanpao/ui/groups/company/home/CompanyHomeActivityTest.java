package com.milelio.shanpao.ui.groups.company.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Company home of a company that is neither a top nor a department company: 返回 closes it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeActivityTest {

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
    public void aFingerOnBackClosesTheHome() throws Exception {
        // One answer serves the company's home and its ranking of two members.
        server.serve("10000", "{\"circle_id\":5,\"circle_name\":\"甲公司\",\"is_top\":0,\"is_down\":0,\"is_in_circle\":1,"
                + "\"join_type\":1,\"is_rank_public\":1,\"list\":[{\"user_id\":1,\"nick_name\":\"小明\",\"rank\":1,\"my_value\":8000},"
                + "{\"user_id\":2,\"nick_name\":\"小红\",\"rank\":2,\"my_value\":3000}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toCompanyHomeActivity(host, 5);
        ActivityController<CompanyHomeActivity> controller = Robolectric.buildActivity(CompanyHomeActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CompanyHomeActivity activity = controller.setup().get();
        TextView name = activity.findViewById(R.id.tv_holder_name);
        TestApiServer.waitFor(() -> "甲公司".contentEquals(name.getText()));
        View root = activity.getWindow().getDecorView();
        TestApiServer.layOut(root);

        TestApiServer.tap(activity.findViewById(R.id.rl_back));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
