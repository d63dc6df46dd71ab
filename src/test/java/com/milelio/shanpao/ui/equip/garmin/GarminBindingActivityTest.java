package com.milelio.shanpao.ui.equip.garmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The Garmin sign-in: each area's state stands on a line with the area's name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GarminBindingActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
        server.serve("10000", "{}").servePath("/equip/garmin/", "{\"result\":\"10000\",\"data\":{\"is_ch\":1,\"is_gl\":0}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachAreaStateIsNamed() throws Exception {
        GarminBindingActivity activity = Robolectric.buildActivity(GarminBindingActivity.class).setup().get();
        TextView china = activity.findViewById(R.id.tv_chn_connected_state);
        TestApiServer.waitFor(() -> china.getText().length() > 0);
        TestApiServer.layOut(activity.getWindow().getDecorView());
        int[] states = {R.id.tv_chn_connected_state, R.id.tv_global_connected_state};
        String[] areas = {"佳明中国区", "佳明国际区"};
        for (int i = 0; i < 2; i++) {
            ViewGroup row = (ViewGroup) activity.findViewById(states[i]).getParent();
            ArrayList<View> names = new ArrayList<>();
            row.findViewsWithText(names, areas[i], View.FIND_VIEWS_WITH_TEXT);
            // the name is shown on the state's line, not only in the 连接佳明… button under it
            assertEquals(true, names.size() == 1 && names.get(0).isShown() && !(names.get(0) instanceof Button));
        }
    }

    @Test
    public void anUnbindThatCannotReachTheServerClosesThePendingDialog() throws Exception {
        GarminBindingActivity activity = Robolectric.buildActivity(GarminBindingActivity.class).setup().get();
        TextView china = activity.findViewById(R.id.tv_chn_connected_state);
        TestApiServer.waitFor(() -> china.getText().length() > 0);
        server.stop();
        activity.unbindGarminService(true, null);
        Dialog pending = ShadowDialog.getLatestDialog();
        assertTrue(pending.isShowing());
        TestApiServer.waitFor(() -> !pending.isShowing());
        assertFalse(pending.isShowing());
    }
}
