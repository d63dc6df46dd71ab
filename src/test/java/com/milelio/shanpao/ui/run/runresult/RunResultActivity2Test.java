package com.milelio.shanpao.ui.run.runresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.TestApiServer;

import com.milelio.libs.widget.AutoBottomMenuDialog;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The old result screen, opened from the indoor record list, asks the server for the record and shows it. */
@RunWith(RobolectricTestRunner.class)
public class RunResultActivity2Test {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
        UserInfo user = new UserInfo();
        user.setUser_id(42);
        user.setUser_token("token-42");
        SPService.getUserService().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void indoorRecordIsFetchedAndShown() throws Exception {
        server.serve("10000", "{\"motion_id\":88,\"time_use\":1800,\"run_mileage\":5230,\"finish_time\":1700000000,"
                + "\"average_speed\":5.5,\"user_info\":{\"user_id\":42,\"nick_name\":\"晨跑者\"}}");
        // The start (InitializeUtils) hands the server address to the old screens' Request.
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunResultActivity2.class)
                .putExtra("fromwhere", "IndoorRecordActivity").putExtra("motion_id", "88");
        final RunResultActivity2 activity = Robolectric.buildActivity(RunResultActivity2.class, intent).setup().get();
        TestApiServer.waitFor(() -> activity.findViewById(R.id.tv_nickname) != null);

        assertEquals("indoor", server.sent.getString("cmd"));
        assertEquals("getMotionDetail", server.sent.getString("opt"));
        assertEquals(88, server.sent.getInt("motion_id"));
        assertEquals(1, server.sent.getInt("is_get_path"));
        assertEquals("晨跑者", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(5230, activity.getGetMotionDetailResponse().getRun_mileage());
    }

    @Test
    public void runsTrackLabelsItsOverview() throws Exception {
        server.serve("10000", "{\"motion_id\":77,\"user_id\":42,\"time_use\":1800,\"valid_distance\":5230,"
                + "\"average_speed\":2.9,\"finish_time\":1700000000,\"path\":[],\"kms\":[],\"photos\":[]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        // as the old submit screen opens it after an outdoor run
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunResultActivity2.class)
                .putExtra("motion_id", "77").putExtra("only_num", "run-old-1")
                .putExtra("fromwhere", "SportRecordActivity").putExtra("previousWhere", "RunSubmitActivity");
        final RunResultActivity2 activity = Robolectric.buildActivity(RunResultActivity2.class, intent).setup().get();
        TestApiServer.waitFor(() -> activity.findViewById(R.id.tv_distances) != null
                && ((TextView) activity.findViewById(R.id.tv_distances)).getText().length() > 0);

        // the overview over the track (its data cards hold views of the same names)
        View overview = (View) activity.findViewById(R.id.tv_distances).getParent().getParent();
        // and no empty brief card of the new result beside it
        assertFalse(activity.findViewById(R.id.follow_layout).isShown());
        int[] values = {R.id.tv_distances, R.id.tv_time_use, R.id.tv_average_speed};
        String[] shown = {"5.23", "00:30:00", "05'44\""};
        int[] labels = {R.string.unit_km, R.string.run_unit_duration, R.string.run_unit_speeding};
        for (int i = 0; i < values.length; i++) {
            TextView value = overview.findViewById(values[i]);
            assertEquals(shown[i], value.getText().toString());
            assertTrue(value.isShown());
            TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
            assertEquals(activity.getString(labels[i]), label.getText().toString());
            assertTrue(label.isShown());
        }
    }

    @Test
    public void aRecordWithANullPraiseFlagIsShown() throws Exception {
        server.serve("10000", "{\"motion_id\":78,\"user_id\":42,\"time_use\":1800,\"valid_distance\":5230,"
                + "\"is_praise\":null,\"path\":[],\"kms\":[],\"photos\":[]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunResultActivity2.class)
                .putExtra("motion_id", "78").putExtra("fromwhere", "SportRecordActivity");
        final RunResultActivity2 activity = Robolectric.buildActivity(RunResultActivity2.class, intent).setup().get();
        TestApiServer.waitFor(() -> activity.findViewById(R.id.tv_distances) != null
                && ((TextView) activity.findViewById(R.id.tv_distances)).getText().length() > 0);

        assertEquals("5.23", ((TextView) activity.findViewById(R.id.tv_distances)).getText().toString());
    }

    @Test
    public void aRunWithoutPhotosTakesNewOnes() throws Exception {
        server.serve("10000", "{\"motion_id\":79,\"user_id\":42,\"time_use\":1800,\"valid_distance\":5230,"
                + "\"average_speed\":2.9,\"finish_time\":1700000000,\"only_num\":\"run-old-9\",\"path\":[],\"kms\":[]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunResultActivity2.class)
                .putExtra("motion_id", "79").putExtra("fromwhere", "SportRecordActivity");
        final RunResultActivity2 activity = Robolectric.buildActivity(RunResultActivity2.class, intent).setup().get();
        TestApiServer.waitFor(() -> activity.findViewById(R.id.imageView_camera) != null
                && activity.findViewById(R.id.imageView_camera).isShown());

        activity.findViewById(R.id.imageView_camera).performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoBottomMenuDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void detailTabNamesEachValue() throws Exception {
        server.serve("10000", "{\"motion_id\":77,\"user_id\":42,\"time_use\":1800,\"valid_distance\":5230,\"use_calorie\":312,"
                + "\"average_speed\":2.9,\"finish_time\":1700000000,\"path\":[],\"kms\":[],\"photos\":[]}");
        HttpUtil.init(NetworkConfig.getServerUrl(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunResultActivity2.class)
                .putExtra("motion_id", "77").putExtra("only_num", "run-old-1")
                .putExtra("fromwhere", "SportRecordActivity").putExtra("previousWhere", "RunSubmitActivity");
        final RunResultActivity2 activity = Robolectric.buildActivity(RunResultActivity2.class, intent).setup().visible().get();
        TestApiServer.waitFor(() -> activity.getSportDetailResponse() != null);
        // the 运动详情 tab under the result
        TestApiServer.tap(activity.findViewById(R.id.layout_sportdetail));
        View detail = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentSportDetail) detail = fragment.getView();
        }
        int[] values = {R.id.tv_distances, R.id.tv_time_use, R.id.tv_calorie, R.id.tv_average_speed,
                R.id.tv_fastest_speed, R.id.tv_slowest_speed, R.id.tv_altitude};
        int[] labels = {R.string.run_unit_mileage, R.string.run_unit_duration, R.string.run_unit_calorie,
                R.string.sport_detail_average_pace, R.string.sport_detail_fastest_pace, R.string.sport_detail_slowest_pace, R.string.route_altitude};
        for (int i = 0; i < values.length; i++) {
            TextView value = detail.findViewById(values[i]);
            assertTrue(value.isShown() && value.getText().length() > 0);
            TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
            assertEquals(activity.getString(labels[i]), label.getText().toString());
            assertTrue(label.isShown());
        }
    }
}
